package org.godotengine.androidplugin.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import engine.Engine;
import engine.Start;

@RunWith(RobolectricTestRunner.class)
public class FirebaseTest {
    @Test
    public void initialisesTheServicesAndRegistersTheSignals() throws Exception {
        Engine.launch(Engine.launcher(Start.HostActivity.class), new Intent(Intent.ACTION_MAIN));
        assertNotNull(com.google.firebase.FirebaseApp.getInstance());
        assertEquals(1, Engine.emitted("firebaseInitialized").size());
        assertTrue(Engine.registeredSignals().get("Firebase").containsKey("jobScheduled"));
    }

    @Test
    public void aPrivateMatchLinkReachesTheScripts() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.game.example/match?id=42"));
        Engine.launch(Engine.launcher(Start.HostActivity.class), intent);
        assertEquals("deep_link", Engine.emitted("launchModeReceived").get(0).args()[0]);
        assertEquals("https://play.game.example/match?id=42", Engine.emitted("deepLinkReceived").get(0).args()[0]);
    }
}
