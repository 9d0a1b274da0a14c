package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 *
 * Calcolo Gerico per i TM37U
 *
 */
public class CalcoloTM37U extends Calcolo {

	/**
	 * Costruttore
	 * @param posizione
	 */
	public CalcoloTM37U (Hashtable posizione) {
		super(posizione);
	}

	public String[] getDescrizioniGruppiOmogenei(){
		String[] GRUPPI_OMOGENEI = {
			"Ingrossi operanti prevalentemente nel comparto della cosmesi con vendita sul territorio, che acquistano per lo piu' prodotti esclusivi e/o personalizzati",
			"Ingrossi di piu' grandi dimensioni che operano prevalentemente con vendita sul territorio e al dettaglio",
			"Ingrossi con vendita al dettaglio che presentano un assortimento despecializzato",
			"Ingrossi operanti principalmente nel comparto della detergenza con vendita prevalente sul territorio",
			"Ingrossi tradizionali e cash & carry che si approvvigionano prevalentemente di prodotti esclusivi e/o personalizzati",
			"Ingrossi di piu' grandi dimensioni operanti prevalentemente nel comparto della detergenza",
			"Grossisti con vendita ambulante (tentata vendita)",
			"Ingrossi tradizionali e cash & carry operanti nel comparto della cosmesi e della detergenza",
			"Ingrossi operanti prevalentemente nel comparto della cosmesi che si rivolgono principalmente al canale professionale",
			"Grossisti operanti con vendita ambulante (tentata vendita) prevalentemente nel comparto della detergenza",
			"Ingrossi di piu' grandi dimensioni con vendita prevalentemente sul territorio"
		};
		return GRUPPI_OMOGENEI;
	}

	/**
	 * Builds the ordinary-scale inputs positionally: index 0 is the 80% sales flag, index 3 is
	 * codfis floored at 1, the rest are raw fields or local-unit sums. Reordering or inserting an
	 * element shifts every later index.
	 */
	public Vector getAD() {
		Vector vettAD = new Vector();
		try {
			double codfis = 0;
			// Both branches add day counts over 312 to percentages over 100, so 312 days give 1
			// unit and 100% gives 1 unit. Non-companies also add A01301; companies start from 1
			// and use A00702 instead of A01102/A01202.
			if (!isCodFisc())
			{
				// forma giuridica diversa dalle societa'
				codfis = (getDoubleValue("A00101")+getDoubleValue("A00201")+getDoubleValue("A00301")+getDoubleValue("A00401"))/312
						+ getDoubleValue("A00501")
						+ ((getDoubleValue("A00802")+getDoubleValue("A00902")+getDoubleValue("A01002")
								+getDoubleValue("A01102")+getDoubleValue("A01202"))/100
								+getDoubleValue("A01301"))
						;
			}
			else
			{
				// forma giuridica societaria
				codfis = 1
						+ (getDoubleValue("A00101")+getDoubleValue("A00201")+getDoubleValue("A00301")+getDoubleValue("A00401"))/312
						+ getDoubleValue("A00501")
						+ ((getDoubleValue("A00702")+getDoubleValue("A00802")+getDoubleValue("A00902")+getDoubleValue("A01002"))/100
								)
						;
			}
			// logico : vendite sul territorio almeno all'80%
			if (getDoubleValue("D00401") >= 80)
				vettAD.addElement  (new Double(1));
			else
				vettAD.addElement  (new Double(0));
			// D00301 : quota di vendite a mezzo commessi viaggiatori
			vettAD.addElement  (new Double(getDoubleValue("D00301")));
			// D00501 : quota di acquisti da imprese residenti in Paesi a fiscalita' privilegiata
			vettAD.addElement  (new Double(getDoubleValue("D00501")));
			// codfis
			vettAD.addElement  (new Double(Math.max(1, codfis)));
			// D03001 : IVA cessata
			vettAD.addElement  (new Double(getDoubleValue("D03001")));
			// D04601 : logico riferito solo alla vendita di prodotti di bellezza in farmacia, profumeria o parafarmacia
			vettAD.addElement  (new Double(getDoubleValue("D04601")));
			// B00301 : metri quadri espositivi magazzini
			vettAD.addElement  (new Double(getSommaUnitaLocali("B00301")));
			// D00701 : peso percentuale delle vendite sul territorio
			vettAD.addElement  (new Double(getDoubleValue("D00701")));
			// B00501 : giorni di apertura annui
			vettAD.addElement  (new Double(getSommaUnitaLocali("B00501")));
			// D01201 : chiusura maggiore 30 gg nell'anno di imposta
			vettAD.addElement  (new Double(getDoubleValue("D01201")));
			// D02601 : acquisti di articoli high tech
			vettAD.addElement  (new Double(getDoubleValue("D02601")));
			// B00701 : giorni di apertura annui per la vendita al dettaglio
			vettAD.addElement  (new Double(getSommaUnitaLocali("B00701")));
			// B01101 : metri quadri del punto vendita
			vettAD.addElement  (new Double(getSommaUnitaLocali("B01101")));
			// D00801 : rivendite di oggetti di antiquariato
			vettAD.addElement  (new Double(getDoubleValue("D00801")));
			// D00401 : quota di vendite sul territorio
			vettAD.addElement  (new Double(getDoubleValue("D00401")));
			// D01801 :  attivita’ esclusiva di riparazione
			vettAD.addElement  (new Double(getDoubleValue("D01801")));
			// D02001 : vendita per conto terzi
			vettAD.addElement  (new Double(getDoubleValue("D02001")));
			// B00601 : dettaglianti commerciali principali con autonomia gestionale
			vettAD.addElement  (new Double(getSommaUnitaLocali("B00601")));
			// D00201 : quota di acquisti da imprese localizzate sul territorio
			vettAD.addElement  (new Double(getDoubleValue("D00201")));
			// D00101 : quota di vendite ad operatori iva
			vettAD.addElement  (new Double(getDoubleValue("D00101")));
			// D03101 : posizioni Iva cessate nell'anno di imposta
			vettAD.addElement  (new Double(getDoubleValue("D03101")));
			// D02101 : attivita’ svolta attraverso franchising
			vettAD.addElement  (new Double(getDoubleValue("D02101")));
			// D01901 : attivita’ secondaria svolta dagli Ingrossi rispetto a quella principale (riparazioni di beni)
			vettAD.addElement  (new Double(getDoubleValue("D01901")));
			// D01101 : percentuale di beni consegnati al cliente in sede di vendita
			vettAD.addElement  (new Double(getDoubleValue("D01101")));
			// D01001 : commissionari o rappresentanti
			vettAD.addElement  (new Double(getDoubleValue("D01001")));
		} catch (Exception e) {
			// Any exception ends the run.
			MetodiUtili.logEccezioni (e);
		}
		return vettAD;
	}

	/**
	 * Builds the regression inputs positionally, starting with CV and its caps at 35000 through
	 * 300000. For example, CV 60000 gives 60000, 35000, 50000, 55000, 60000, 60000, 60000, 60000.
	 */
	public Vector getRegressione() {
		Vector vettREG = new Vector();
		try {
			// Must run before the territorial CV shares below, which read TERPOND indexes 0, 2, 3
			// and 4; the vector also goes to impostaTerrPonderata.
			double [] TERPOND = getClustersTerritoriali("sm21ter.txt", new String [] {"B00101", "B00301", "B00401", "B00501"}, false, true);
			impostaTerrPonderata(TERPOND);
			// variabile dipendente
			double CV = CalcoliUtili.getCvCond(posizione);
			setValueInGericoModel("CV", CV);
			double CostoProdSer = CalcoliUtili.getCostoProduzioneServizi(posizione);
			setValueInGericoModel("CostoProdSer", CostoProdSer);
			double SpeseAcqSer = CalcoliUtili.getSpeseAcquistiServizi(posizione);
			setValueInGericoModel("SpeseAcqSer", SpeseAcqSer);
			// Number of local units filled in for B00301, B00401 or B00501; it is the divisor for
			// the territorial shares, so zero gives 0.
			double n = getUnitaLocaliCompilate(new String[] {"B00301", "B00401", "B00501"});
			double SpeseLavDip = CalcoliUtili.calcolaAbbattimentoF12(posizione);
			setValueInGericoModel("SpeseLavDip", SpeseLavDip);
			vettREG.addElement (new Double(CV));
			vettREG.addElement (new Double(Math.min(CV, 35000)));
			vettREG.addElement (new Double(Math.min(CV, 50000)));
			vettREG.addElement (new Double(Math.min(CV, 55000)));
			vettREG.addElement (new Double(Math.min(CV, 70000)));
			vettREG.addElement (new Double(Math.min(CV, 80000)));
			vettREG.addElement (new Double(Math.min(CV, 200000)));
			vettREG.addElement (new Double(Math.min(CV, 300000)));
			// CV ripartito per territorialita' sulle unita' locali compilate
			if (n != 0)
				vettREG.addElement (new Double(CV*(TERPOND[0]+TERPOND[3])/n));
			else
				vettREG.addElement (new Double(0));
			// Same guard as above; without it a division by zero would give NaN or Infinity in the
			// vector.
			if (n != 0)
				vettREG.addElement (new Double(CV*(TERPOND[2]+TERPOND[4])/n));
			else
				vettREG.addElement (new Double(0));
			// costo produzione servizi + abbattimento lavoro dipendente + spese acquisti servizi
			vettREG.addElement (new Double(
					CostoProdSer +
					CalcoliUtili.calcolaAbbattimentoF12(posizione) +
					SpeseAcqSer));
			// costo produzione servizi + spese acquisti servizi
			vettREG.addElement (new Double(
					CostoProdSer + CalcoliUtili.getSpeseAcquistiServizi(posizione)));
			// A01501
			vettREG.addElement (new Double(CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", posizione)));
			// Stores the same capital-goods value that was just added to the regression, so the
			// model and the vector agree.
			setValueInGericoModel("Beni", CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", posizione));
			// abbattimento lavoro dipendente
			vettREG.addElement (new Double(SpeseLavDip));
			// soci familiari
			vettREG.addElement (new Double(getSociFam(3)));
			// quota del CV riferita a D00701
			vettREG.addElement (new Double(getDoubleValue("D00701")*CV/100));
		} catch (Exception e) {
			// As in getAD, a failure ends the run.
			MetodiUtili.logEccezioni(e);
		}
		return vettREG;
	}
}
