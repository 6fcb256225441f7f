package event

/**
 * Options of the event module, carried by LorletroOption; the option builder sets none.
 */
class EventModuleConfig
