/*
 * Turns a taxpayer position, the Hashtable given to the Calcolo superclass, into numeric input
 * vectors for a model whose thirteen group labels describe fishing businesses. getAD gathers raw
 * position values plus one cooperative flag, while getRegressione derives cost, labour and capital
 * variables through CalcoliUtili helpers and a weight based on days of fishing. Each method reads
 * the same position on its own and keeps nothing between calls.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTG90U extends Calcolo {
	
	/**
	 * Costruttore.
	 * @param posizione descrittore del contribuente.
	 */
	public CalcoloTG90U(Hashtable posizione) {
		super(posizione);
	}

	/**
	 * Builds 27 entries whose meaning comes only from their position in the vector, so inserting
	 * or reordering a line shifts every later entry.
	 */
	public Vector getAD() throws Exception {
		Vector<Double> VariabiliAD = new Vector<Double>();
		double app = 0.;
		// Any positive Cooperativa value becomes the flag 1; zero or negative becomes 0.
		app = getDoubleValue("Cooperativa") > 0 ? 1 : 0;
		VariabiliAD.addElement(new Double(app));
		VariabiliAD.addElement(new Double(getDoubleValue("A01101")));
		VariabiliAD.addElement(new Double(getDoubleValue("E00101")));
		VariabiliAD.addElement(new Double(getDoubleValue("D02001")));
		// D02401 and D02501 share one slot, so the vector holds one entry fewer than the number of
		// keys read.
		VariabiliAD.addElement(new Double(getDoubleValue("D02401") + getDoubleValue("D02501")));
		VariabiliAD.addElement(new Double(getDoubleValue("D02801")));
		VariabiliAD.addElement(new Double(getDoubleValue("D02901")));
		VariabiliAD.addElement(new Double(getDoubleValue("D03001")));
		VariabiliAD.addElement(new Double(getDoubleValue("D03101")));
		VariabiliAD.addElement(new Double(getDoubleValue("D03201")));
		VariabiliAD.addElement(new Double(getDoubleValue("D03301")));
		VariabiliAD.addElement(new Double(getDoubleValue("D03701")));
		VariabiliAD.addElement(new Double(getDoubleValue("D03801")));
		VariabiliAD.addElement(new Double(getDoubleValue("D05101")));
		VariabiliAD.addElement(new Double(getDoubleValue("D05601")));
		VariabiliAD.addElement(new Double(getDoubleValue("D06301")));
		VariabiliAD.addElement(new Double(getDoubleValue("D07401")));
		VariabiliAD.addElement(new Double(getDoubleValue("D07601")));
		VariabiliAD.addElement(new Double(getDoubleValue("D07701")));
		VariabiliAD.addElement(new Double(getDoubleValue("E00401")));
		VariabiliAD.addElement(new Double(getDoubleValue("E00501")));
		VariabiliAD.addElement(new Double(getDoubleValue("E00701")));
		VariabiliAD.addElement(new Double(getDoubleValue("E00801")));
		VariabiliAD.addElement(new Double(getDoubleValue("E00901")));
		VariabiliAD.addElement(new Double(getDoubleValue("E01001")));
		VariabiliAD.addElement(new Double(getDoubleValue("E01101")));
		VariabiliAD.addElement(new Double(getDoubleValue("E01201")));
		return VariabiliAD;
	}

	
	/**
	 * Restituisce le descrizioni dei gruppi trattati dal modello
	 * di gericotore.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		// A new array is built on each call, with 13 labels in a fixed order.
		return new String[] {
				"Imprese che utilizzano prevalentemente il sistema volante a coppia",
				"Imprese che utilizzano prevalentemente il sistema di pesca turbosoffiante / draga idraulica",
				"Imprese di piu' grandi dimensioni che utilizzano prevalentemente il sistema di pesca a strascico",
				"Imprese che utilizzano prevalentemente il sistema a circuizione soprattutto per la cattura dei grandi pelagici",
				"Imprese che commercializzano il pescato a privati prevalentemente attraverso la vendita ambulante",
				"Esercizio della pesca in acque dolci (laghi, bacini artificiali, ecc.)",
				"Imprese cooperative",
				"Imprese che esercitano prevalentemente la pesca a circuizione soprattutto per la cattura dei piccoli pelagici",
				"Imprese che utilizzano prevalentemente il sistema palangaro soprattutto per la cattura dei grandi pelagici",
				"Imprese che utilizzano prevalentemente il sistema a strascico",
				"Imprese che esercitano prevalentemente la piccola pesca",
				"Imprese che utilizzano quale sistema di pesca prevalentemente il palangaro",
				"Imprese aderenti a cooperative, consorzi, organizzazioni di produttori e unioni volontarie che esercitano prevalentemente la piccola pesca"
			};
	}

	/**
	 * Restituisce le variabili per la regressione.
	 */
	public Vector getRegressione() throws Exception {
		Vector<Double> VariabiliReg = new Vector<Double>();
		double t, pm, CVPR, QF_SPS_DIP_EURO, NOLO_SERV, NOLO_SERV_DIP, t_costi_app, T_COSTI, t_costi1_app, T_COSTI1, SOCI_COL_PON, Stockl10;
		double SOCI_COL, pesca, pesog, cfi10, cfi25, col25, f25, f60, col60, CVPROSE1, app, correttivo;
		// t sums the five E fields and is used below as the divisor for share-based values.
		t = getDoubleValue("E00101") + getDoubleValue("E00201") + getDoubleValue("E00301") + getDoubleValue("E00401") + getDoubleValue("E00501");
		/* variabile dipendente t su 365 */
		pesca = t > 0 ? (getDoubleValue("D07801") / t) : getDoubleValue("D07801");
		pesog = min(pesca / 365, 1);

		correttivo = 0;
		// correttivo stays 0 unless the position has an RF_CRISI_1 entry.
		if (posizione.containsKey("RF_CRISI_1")) {
			correttivo = getDoubleValue("RF_CRISI_1");
		}

		/* CVPROSE1: costo del venduto aggiornato piu' spese per acquisti di servizi al netto di D08301 */
		app = CalcoliUtili.getSpeseAcquistiServizi(posizione) - getDoubleValue("D08301");
		CVPR = CalcoliUtili.getCvProdDeltaArt93(posizione);
		CVPROSE1 = CVPR + app;
		// Negative values are clamped to 0.
		VariabiliReg.addElement(new Double(max(CVPROSE1, 0)));

		QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);
		VariabiliReg.addElement(new Double(QF_SPS_DIP_EURO));

		NOLO_SERV = CalcoliUtili.getAltriCostiServizi(posizione) + CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
		VariabiliReg.addElement(new Double(NOLO_SERV));
		NOLO_SERV_DIP = QF_SPS_DIP_EURO + NOLO_SERV;
		VariabiliReg.addElement(new Double(NOLO_SERV_DIP));

		/* costi totali al netto del correttivo di crisi */
		t_costi_app = CalcoliUtili.getSpeseAcquistiServizi(posizione) + CVPR - correttivo;
		T_COSTI = t_costi_app + NOLO_SERV_DIP;

		// When the cost part net of correttivo is negative, it is dropped and only NOLO_SERV_DIP
		// is stored, so the total never falls below the service and staff costs.
		if (t_costi_app < 0) {
			VariabiliReg.addElement(new Double(NOLO_SERV_DIP));
		} else {
			VariabiliReg.addElement(new Double(T_COSTI));
		}

		/* costi totali al netto di D08301 */
		t_costi1_app = CalcoliUtili.getSpeseAcquistiServizi(posizione) + CVPR - getDoubleValue("D08301");
		T_COSTI1 = t_costi1_app + NOLO_SERV_DIP;

		// Same rule as above, with D08301 subtracted in place of correttivo.
		if (t_costi1_app < 0) {
			VariabiliReg.addElement(new Double(NOLO_SERV_DIP));
		} else {
			VariabiliReg.addElement(new Double(T_COSTI1));
		}

		// Uses the same choice as the first total. Adding 10 keeps the logarithm defined when the
		// total is 0, where it gives 1.
		if (t_costi_app < 0) {
			VariabiliReg.addElement(new Double(log10(NOLO_SERV_DIP + 10)));
		} else {
			VariabiliReg.addElement(new Double(log10(T_COSTI + 10)));
		}

		SOCI_COL = getSociFam(3);
		// The result of getSociFam(3) is scaled by pesog, so it shrinks in proportion to fewer
		// fishing days.
		SOCI_COL_PON = SOCI_COL * pesog;
		VariabiliReg.addElement(new Double(SOCI_COL_PON));

		Stockl10 = CalcoliUtili.getBeniStrumentaliMobili(posizione);
		// Negative asset values are clamped to 0 because Math.pow of a negative base with a
		// fractional exponent returns NaN.
		pm = max(0., Stockl10);
		VariabiliReg.addElement(new Double(Math.pow(pm, 0.5) * pesog));
		VariabiliReg.addElement(new Double(Math.pow(pm, 0.7) * pesog));
		VariabiliReg.addElement(new Double(Math.pow(pm, 0.9) * pesog));
		VariabiliReg.addElement(new Double(getDoubleValue("D07901")));
		VariabiliReg.addElement(new Double(getDoubleValue("D08301") - correttivo));

		// The next six entries split D08301 minus correttivo by each group's share of t. With an
		// amount of 1000, E00101=2, E00201=1, E00301=1 and t=4, the results are cfi10=500,
		// cfi25=250, col25=250, f25=750, f60=1000 and col60=0. cfi10, cfi25 and col25 add up to
		// the whole amount.
		cfi10 = t > 0 ? (getDoubleValue("D08301") - correttivo) * (getDoubleValue("E00101")) / t : getDoubleValue("D08301") - correttivo;
		VariabiliReg.addElement(new Double(cfi10));

		// When t is not positive, cfi25, col25 and col60 become 0. cfi10, f25 and f60 then take
		// the whole amount.
		cfi25 = t > 0 ? (getDoubleValue("D08301") - correttivo) * (getDoubleValue("E00201")) / t : 0;
		VariabiliReg.addElement(new Double(cfi25));

		col25 = t > 0 ? (getDoubleValue("D08301") - correttivo) * (getDoubleValue("E00301") + getDoubleValue("E00401") + getDoubleValue("E00501")) / t : 0;
		VariabiliReg.addElement(new Double(col25));

		f25 = t > 0 ? (getDoubleValue("D08301") - correttivo) * (getDoubleValue("E00101") + getDoubleValue("E00201")) / t : getDoubleValue("D08301") - correttivo;
		VariabiliReg.addElement(new Double(f25));

		f60 = t > 0 ? (getDoubleValue("D08301") - correttivo) * (getDoubleValue("E00101") + getDoubleValue("E00201") + getDoubleValue("E00301")) / t : getDoubleValue("D08301") - correttivo;
		VariabiliReg.addElement(new Double(f60));

		col60 = t > 0 ? (getDoubleValue("D08301") - correttivo) * (getDoubleValue("E00401") + getDoubleValue("E00501")) / t : 0;
		VariabiliReg.addElement(new Double(col60));

		// Returns 19 entries, again identified only by position.
		return VariabiliReg;
	}
}
