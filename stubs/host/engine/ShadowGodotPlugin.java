// Stand-in for the native part of the Godot engine (not served): Robolectric shadow of the real
// library's GodotPlugin whose native methods record what a plugin registers and emits (Engine).
package engine;

import org.godotengine.godot.plugin.GodotPlugin;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GodotPlugin.class)
public class ShadowGodotPlugin {
    @Implementation
    protected static boolean nativeRegisterSingleton(String name, Object plugin) {
        Engine.singletons.put(name, (GodotPlugin) plugin);
        return true;
    }

    @Implementation
    protected static void nativeRegisterMethod(String plugin, String method, String ret, String[] params) {
        Engine.methods.computeIfAbsent(plugin, k -> new java.util.TreeMap<>()).put(method, params);
    }

    @Implementation
    protected static void nativeRegisterSignal(String plugin, String signal, String[] params) {
        Engine.signals.computeIfAbsent(plugin, k -> new java.util.TreeMap<>()).put(signal, params);
    }

    @Implementation
    protected static void nativeEmitSignal(String plugin, String signal, Object[] args) {
        Engine.record(plugin, signal, args);
    }
}
