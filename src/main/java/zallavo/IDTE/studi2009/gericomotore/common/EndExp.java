package zallavo.IDTE.studi2009.gericomotore.common;

/**
 * Classe usata per identificare la fine dell'espressione.
 */
class EndExp extends StackItem {

}
