/*
 * Tests the remote-config plugin against a local JSON template. launch() writes the template to a
 * temp file named by the firebase.remoteconfig.source property, starts the app and calls init. It
 * then sets the defaults max_rounds 3 and welcome_text Welcome and waits before the test fetches.
 * Fetched values stay unused until activate, and an unreadable template leaves the defaults in
 * force.
 */
package ru.solveno.firebaseremoteconfig;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.godotengine.godot.Dictionary;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Path;

import engine.Engine;
import engine.Start;

@RunWith(RobolectricTestRunner.class)
public class FirebaseRemoteConfigTest {
    private ActivityController<?> app;

    /** The app's activity ends with the test, so the next launch is not a second instance. */
    @After
    public void closeTheApp() {
        if (app != null) app.pause().stop().destroy();
    }

    private void launch(String template) throws Exception {
        Path source = Files.createTempFile("template", ".json");
        Files.writeString(source, template);
        System.setProperty("firebase.remoteconfig.source", source.toString());
        app = Engine.launch(Engine.launcher(Start.HostActivity.class), new Intent(Intent.ACTION_MAIN));
        Engine.call("FirebaseRemoteConfig", "init", 3600L);
        Dictionary defaults = new Dictionary();
        defaults.put("max_rounds", 3L);
        defaults.put("welcome_text", "Welcome");
        Engine.call("FirebaseRemoteConfig", "set_default_config", defaults);
        // Engine.await advances the main looper's clock and also sleeps for real, so background
        // work started by init and the defaults can finish.
        Engine.await(300);
    }

    @Test
    public void fetchedValuesApplyOnceActivated() throws Exception {
        launch("{\"max_rounds\": \"5\", \"coin_multiplier\": \"1.5\", \"bonus\": \"true\"}");
        Engine.call("FirebaseRemoteConfig", "fetch");
        Engine.await(300);
        assertEquals(1, Engine.emitted("fetched").size());
        // Right after fetch, get_int still returns the default 3, since fetched values apply only
        // once activated.
        assertEquals(3, Engine.call("FirebaseRemoteConfig", "get_int", "max_rounds"));
        Engine.call("FirebaseRemoteConfig", "activate");
        // Activation is given a longer wait before its signal is read. The template's strings then
        // come back per getter: "5" as 5, "1.5" as float 1.5 and "true" as true. Defaults remain
        // for keys the template lacks, and a missing key reads as "".
        Engine.await(6000);
        assertEquals(true, Engine.emitted("activated").get(0).args()[0]);
        assertEquals(5, Engine.call("FirebaseRemoteConfig", "get_int", "max_rounds"));
        assertEquals(1.5f, Engine.call("FirebaseRemoteConfig", "get_double", "coin_multiplier"));
        assertEquals(true, Engine.call("FirebaseRemoteConfig", "get_boolean", "bonus"));
        assertEquals("Welcome", Engine.call("FirebaseRemoteConfig", "get_string", "welcome_text"));
        assertEquals("", Engine.call("FirebaseRemoteConfig", "get_string", "no_such_key"));
    }

    @Test
    public void anUnreadableTemplateFailsTheImmediateFetchAndKeepsTheDefaults() throws Exception {
        launch("not json");
        Engine.call("FirebaseRemoteConfig", "fetch_immediately");
        Engine.await(300);
        // The unparsable template makes fetch_immediately emit false, and max_rounds keeps its
        // default of 3.
        assertEquals(false, Engine.emitted("immediate_fetch").get(0).args()[0]);
        assertEquals(3, Engine.call("FirebaseRemoteConfig", "get_int", "max_rounds"));
    }
}
