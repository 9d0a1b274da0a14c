package zallavo.IDTE.studi2009.gericomotore.calcolo.ventili;

import zallavo.IDTE.studi2009.gericomotore.calcolo.Calcolo;
import zallavo.IDTE.studi2009.libreria.common.MetodiUtili;

import java.util.Vector;

/**
 * Questa classe rappresenta la ventilazione delle formule di AdStudi in
 * relazione all'uk.
 */
public class VentilatoreUk extends Ventilatore {

	// Rappresenta la tabella di distribuzione degli indici di riferimento per le
	// formule UK lette da file.
	public Vector<VentileIndRifUk>	tabellaVentili;

	private static final int		SOGLIA_99	= 99;

	private static final int		SOGLIA_100	= 100;

	private static final int		SOGLIA_999	= 999;

	public VentilatoreUk(Calcolo calcolo, String codiceStudio, boolean isImpresa) {
		// The isImpresa argument is ignored; the superclass always receives false.
		super(calcolo, codiceStudio, false);
	}

	@Override
	public SogliaMinimaMassima individuaSoglie(String nomeIndice) {

		// Routing depends on the smallest distribution number found for the indicator, so a table
		// holding 100, 101 and 102 always lands on SOGLIA_100.
		int codificaVentili = trovaIndiceDiDistribuzioneMinimo(nomeIndice);
		switch (codificaVentili) {

			case SOGLIA_99:
				return impostaRange99(nomeIndice);
			case SOGLIA_100:
				return impostaRange100(nomeIndice);
			case SOGLIA_999:
				return impostaRange999(nomeIndice);

			// An indicator absent from the table yields 9999 here, which reaches this branch and
			// returns null.
			default:
				System.out.println("IN individuaSoglie() di VentilatoreUK NON E' STATO POSSIBILE INDIVIDUARE LA PARTIZIONE VENTILICA");
				return null;
		}
	}

	private SogliaMinimaMassima impostaRange99(String nomeIndicatore) {
		try {
			return impostaRange(nomeIndicatore, "99");
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
			return null;
		}
	}

	private SogliaMinimaMassima impostaRange999(String nomeIndicatore) {
		try {
			return impostaRange(nomeIndicatore, "999");
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
			return null;
		}
	}

	/**
	 * Sceglie la distribuzione 100, 101 o 102 in base agli anni di attivita'.
	 * 
	 * @param nomeIndicatore
	 * @return le soglie, null in caso di errore
	 */
	private SogliaMinimaMassima impostaRange100(String nomeIndicatore) {

		try {

			double etaP = 0.0;
			double tmp = 0.0;

			// Study codes are compared ignoring case; any other code leaves tmp at 0, which
			// selects distribution 100.
			if (codiceStudio.equalsIgnoreCase("TK29U") || codiceStudio.equalsIgnoreCase("uk02u") || codiceStudio.equalsIgnoreCase("uk17u")) {

				// Years run from the later of registration year and start year; e.g. 2008 -
				// max(2001, 2003) - 1 = 4 gives distribution 101.
				final double maxDataIscrizione = Math.max(calcolo.getDoubleValue("AnnoIscriz"), calcolo.getDoubleValue("AnnoInizioAtt"));
				tmp = 2008 - maxDataIscrizione - calcolo.getDoubleValue("AnnoInter");
			} else if (codiceStudio.equalsIgnoreCase("uk06u")) {
				tmp = 2008 - calcolo.getDoubleValue("AnnoInizioAtt") - calcolo.getDoubleValue("AnnoInter");

			}

			// Negative results are clamped to 0 so they fall in the first band.
			if (tmp < 0) {
				etaP = 0.0;
			} else {
				etaP = tmp;
			}

			// Bands: 0-3 years give 100, more than 3 up to 8 give 101, above 8 give 102.
			if (etaP <= 3) {
				return impostaRange(nomeIndicatore, "100");
			} else if (etaP > 3 && etaP <= 8) {
				return impostaRange(nomeIndicatore, "101");
			} else if (etaP > 8) {
				return impostaRange(nomeIndicatore, "102");
			}
			return null;
		} catch (Exception e1) {
			MetodiUtili.logEccezioni(e1);
		}
		return null;
	}

	// Carica l'elenco dei ventili dell'uk dal file dello studio.

	@Override
	public void leggiVentili(String codiceStudio, boolean isImpresa) {
		tabellaVentili = new Vector<VentileIndRifUk>();
		// The file name is built from the lower-case study code twice, e.g.
		// "uk02u.uk02uindRif.txt".
		String percorsoFile = codiceStudio.toLowerCase() + "." + codiceStudio.toLowerCase() + "indRif.txt";
		Vector righeLette = MetodiUtili.leggiFile(percorsoFile);

		for (int i = 0; i < righeLette.size(); i++) {
			VentileIndRifUk v = new VentileIndRifUk((String) righeLette.elementAt(i));
			tabellaVentili.addElement(v);
		}

	}

	/**
	 * Utilizzato per ricostruire i valori delle soglie
	 * 
	 * @param nomeIndicatore
	 * @param modelloDichiarazioneDaSpecifica
	 * @return
	 */
	@Override
	public SogliaMinimaMassima impostaRange(String nomeIndicatore, String modelloDichiarazioneDaSpecifica) {

		double indRif = 0;
		double max = 99999;
		String prob = null;

		// Every cluster probability must have a matching row; one missing row throws, and the
		// caller catches it and returns null.
		int size = calcolo.getValoriProbabilitaCluster().length;
		for (int j = 0; j < size; j++) {

			// per i ventili il primo gruppo ha indice 1, quindi si usa j+1
			VentileIndRifUk ven = individuaVentileIndRifUk(nomeIndicatore, j + 1, Integer.parseInt(modelloDichiarazioneDaSpecifica));
			if (ven == null) {
				throw new NullPointerException("IN impostaRange UK : SOGLIA VENTILICA NON TROVATA.");
			}

			// The probability string has an implied decimal point after its first digit, e.g.
			// "0735" becomes 0.735.
			prob = calcolo.getValoriProbabilitaCluster()[j];
			// The result is the sum over clusters of each row's reference index weighted by that
			// cluster's probability.
			indRif += ven.getIndRif() * (new Double(prob.substring(0, 1) + "." + prob.substring(1))).doubleValue();

		}
		// The upper bound is fixed at 99999, so only the lower bound comes from the data.
		return new SogliaMinimaMassima(indRif, max, 2);
	}

	/**
	 * @param nomeClasse
	 * @param cluster
	 * @param distribuzione
	 * @return un'istanza della classe <code>VentileIndRifUk</code> a partire dal
	 *         nome dell'indicatore, dal cluster e dalla distribuzione, null se
	 *         non trovata
	 */
	public VentileIndRifUk individuaVentileIndRifUk(String nomeClasse, int cluster, int distribuzione) {
		for (int i = 0; i < tabellaVentili.size(); i++) {
			// Name matching is case-sensitive here but case-insensitive in
			// trovaIndiceDiDistribuzioneMinimo; the first matching row wins.
			if (tabellaVentili.elementAt(i).getNomeInd().equals(nomeClasse) && tabellaVentili.elementAt(i).getCluster() == cluster
					&& tabellaVentili.elementAt(i).getDistribuzione() == distribuzione) {

				return (tabellaVentili.elementAt(i));
			}
		}
		return null;
	}

	@Override
	public int trovaIndiceDiDistribuzioneMinimo(String nomeIndicatore) {

		// 9999 is returned when no row matches the name, and it matches none of the switch cases.
		int valoreMinimoIndiceDistribuzione = 9999;

		for (int i = 0; i < tabellaVentili.size(); i++) {

			if (tabellaVentili.elementAt(i).getNomeInd().equalsIgnoreCase(nomeIndicatore)) {
				if (tabellaVentili.elementAt(i).getDistribuzione() < valoreMinimoIndiceDistribuzione) {
					valoreMinimoIndiceDistribuzione = tabellaVentili.elementAt(i).getDistribuzione();

				}
			}

		}
		return valoreMinimoIndiceDistribuzione;
	}

	/**
	 * Ritorna true se il campo CodiceFiscale non e' leggibile come numero,
	 * false altrimenti.
	 * 
	 * @return
	 */
	private boolean isCodFisc() {

		// Only the outcome of the conversion matters; the value itself is discarded.
		try {
			calcolo.getDoubleValue("CodiceFiscale");
			return false;
		} catch (Exception e) {
			return true;
		}

	}

}
