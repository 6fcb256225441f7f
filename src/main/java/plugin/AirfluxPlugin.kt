package plugin

import ai.lorletro.core.LorletroEngine

/**
 * What the Godot plugin holds of the SDK: the engine whose scope runs its inference requests.
 */
class AirfluxPlugin(val engine: LorletroEngine)
