/*
 * Lists the states the shared engine state holder can take.
 */
package zallavo.IDTE.studi2009.gericomotore.common.fsm;

public enum StatoMotoreCalcolo {

	INIZIALIZZAZIONE_MOTORE,

	CALCOLO,

	RICALCOLO_NE,

	SIMULAZIONE_RICAVI;

}
