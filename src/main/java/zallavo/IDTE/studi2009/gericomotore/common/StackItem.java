package zallavo.IDTE.studi2009.gericomotore.common;

/**
 * Classe base di valori (Value), operatori aritmetici e parentesi.
 *
 */
class StackItem
{
}
