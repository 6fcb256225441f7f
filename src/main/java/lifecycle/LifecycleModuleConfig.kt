package lifecycle

/**
 * Options of the lifecycle module, carried by LorletroOption; the option builder sets none.
 */
class LifecycleModuleConfig
