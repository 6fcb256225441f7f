/*
 * Exercises the engine harness on its own. One test launches the host activity with an intent
 * extra, then checks that the plugin method registry lists the expected method and that calling it
 * returns the extra. The other test parses script argument text and converts the parsed values to
 * Java types.
 */
package engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void registersTheManifestsPluginsAndRoutesACall() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("notification_data", "{\"id\":7}");
        Engine.launch(Engine.launcher(Start.HostActivity.class), intent);
        assertTrue(Engine.registeredMethods().get("HandleNotification").containsKey("getNotificationData"));
        assertEquals("{\"id\":7}", Engine.call("HandleNotification", "getNotificationData"));
    }

    @Test
    public void convertsScriptValuesAsTheEngineDoes() {
        // Integers nested in a parsed dictionary come back as Long, as the 2L check shows.
        // Engine.convert narrows a value only when it is given a target type such as int.class,
        // float.class or int[].class.
        Object[] args = Engine.parseArgs("\"a\", 3, 1.5, {\"k\": 2}, [1, 2]");
        assertEquals(3, Engine.convert(args[1], int.class));
        assertEquals(1.5f, Engine.convert(args[2], float.class));
        assertEquals(2L, ((java.util.Map<?, ?>) args[3]).get("k"));
        assertEquals(2, ((int[]) Engine.convert(args[4], int[].class))[1]);
    }
}
