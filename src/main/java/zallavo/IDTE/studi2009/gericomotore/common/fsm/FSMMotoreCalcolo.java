/*
 * Keeps one shared current engine state: getIstance lazily creates the single instance in
 * INIZIALIZZAZIONE_MOTORE, then callers read or overwrite the state through it.
 */
package zallavo.IDTE.studi2009.gericomotore.common.fsm;

public class FSMMotoreCalcolo {

	private StatoMotoreCalcolo m_eStatoCalcolo;

	private static FSMMotoreCalcolo m_kFSMMotoreCalcolo;

	private FSMMotoreCalcolo(StatoMotoreCalcolo p_eStatoCalcolo) {
		m_eStatoCalcolo = p_eStatoCalcolo;
	}

	public static FSMMotoreCalcolo getIstance() {
		if (m_kFSMMotoreCalcolo == null) {
			m_kFSMMotoreCalcolo = new FSMMotoreCalcolo(StatoMotoreCalcolo.INIZIALIZZAZIONE_MOTORE);
		}
		return m_kFSMMotoreCalcolo;
	}

	public StatoMotoreCalcolo getStatoCalcolo() {
		return m_eStatoCalcolo;
	}

	/**
	 * Any value, including null, replaces the state; no transition is checked.
	 */
	public void cambiaStatoCalcolo(StatoMotoreCalcolo p_eStatoCalcolo) {
		m_eStatoCalcolo = p_eStatoCalcolo;
	}

}
