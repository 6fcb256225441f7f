package provider

import ai.lorletro.Lorletro
import plugin.AirfluxPlugin

/**
 * Hands the Godot plugin the same engine that Lorletro's calls go to.
 */
object Provider {
    val instance: AirfluxPlugin by lazy { AirfluxPlugin(Lorletro.engine) }
}
