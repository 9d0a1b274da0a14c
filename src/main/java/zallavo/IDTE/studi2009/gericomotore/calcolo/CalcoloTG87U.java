/*
 * Turns the input values of one position into the ordered numeric inputs of the TG87U model: getAD
 * builds the AD variables, getRegressione builds the regression variables, and
 * getDescrizioniGruppiOmogenei gives the group labels. getRegressione first looks up the
 * municipal, provincial and regional territorial classes and writes them, together with several
 * intermediate amounts, into the Gerico model through setValueInGericoModel. It then fills the
 * vector by one of two branches chosen by getTipoReddito (1 or 2). Any other value adds no
 * elements but still leaves the territorial side effects. Both vectors hold bare Doubles with no
 * names, so a value is known only by its position, and inserting, removing or reordering an
 * addElement call shifts every later value.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.gericomotore.common.GestisciFormule;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Calcolo per lo studio TG87U.
 */
public class CalcoloTG87U extends Calcolo {

	/**
	 * The table of input values goes to Calcolo unchanged; the methods below read it through
	 * getPosizione(), posizione and the getDoubleValue/getStringValue getters.
	 */
	public CalcoloTG87U(Hashtable posizione) 
	{
		super(posizione);
	}

	/**
	 * calcola le variabili AD per il cluster TG87U
	 */
	public Vector getAD() throws Exception
	{
		// The order of additions is fixed: AD first, then the local-unit sum, then thirteen values
		// read or derived from the D fields.
		Vector variabiliAD = new Vector();
		try
		{
			double AD = 0;
			// calcolo il numero di addetti.
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.00D);
			// AD is picked by the four combinations of tipo reddito (1 or 2) and codice fiscale.
			// The two professional cases differ only in the boolean and in passing "A00901"
			// instead of an empty field name. Any other tipo reddito leaves AD at 0.
			if (getTipoReddito() == 1 && isCodFisc())
				AD = numeroAddetti.calcola(numeroAddetti.FORMULA_65,getPosizione());
			else if (getTipoReddito() == 1 && !isCodFisc())
				AD = numeroAddetti.calcola(numeroAddetti.FORMULA_66,getPosizione(),1D);
			else if (getTipoReddito() == 2 && isCodFisc())
				AD = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_67, true, 40D, 45D,"MD05201","MD05301","",getPosizione(),false);		
			else if (getTipoReddito() == 2 && !isCodFisc())
				AD = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_67, false, 40D, 45D,"MD05201","MD05301","A00901",getPosizione(),false);		
			
			// A zero result, including the case where no branch ran, becomes 1, so the first
			// element is never 0.
			if (AD == 0)
				AD = 1;
			variabiliAD.addElement(new Double(AD));
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00601")));
			
			variabiliAD.addElement(new Double(getDoubleValue("D00901")));
			variabiliAD.addElement(new Double(getDoubleValue("D01201")));
			variabiliAD.addElement(new Double(getDoubleValue("D01301")));
			variabiliAD.addElement(new Double(getDoubleValue("D01501")));
			variabiliAD.addElement(new Double(getDoubleValue("D01601")));
			variabiliAD.addElement(new Double(getDoubleValue("D01701")));
			variabiliAD.addElement(new Double(getDoubleValue("D01801")));
			variabiliAD.addElement(new Double(getDoubleValue("D01901")));
			// Two fields are summed into a single element.
			variabiliAD.addElement(new Double(getDoubleValue("D02401") + getDoubleValue("D02501")));
			// D01201 is scaled by the sum of two percentages; for example D01201 = 10, D02801 = 30
			// and D02901 = 20 give 10 * 50 / 100 = 5.
			variabiliAD.addElement(new Double(getDoubleValue("D01201") * (getDoubleValue("D02801") + getDoubleValue("D02901")) / 100));
			variabiliAD.addElement(new Double(getDoubleValue("D03701")));
			// D02201 is read as a percentage of D03701; for example 40 and 200 give 80.
			variabiliAD.addElement(new Double((getDoubleValue("D02201") * getDoubleValue("D03701")) / 100));
			// Five fields are summed into the last AD element.
			variabiliAD.addElement(new Double(getDoubleValue("D03001") + getDoubleValue("D03101") + getDoubleValue("D03201") + getDoubleValue("D03301") + getDoubleValue("D03401")));

		}
		catch (Exception e)
		{
			// Any exception ends the run.
			MetodiUtili.logEccezioni(e);
		}
		// If an exception was logged, the vector holds only the elements added before it, so the
		// caller receives a shorter list.
		return variabiliAD;
	}

	/**
	 * Restituisce le descrizioni dei gruppi omogenei per questo cluster.
	 */
	public String[] getDescrizioniGruppiOmogenei()
	{
		// Fifteen labels are built into a new array on every call, so a caller that changes the
		// returned array does not affect later calls.
		return new String[] { "Operatori specializzati in formazione", "Operatori specializzati in consulenza logistica e di produzione", "Operatori specializzati in consulenza organizzativa", "Operatori che offrono servizi di contabilita'",
				"Monocommittenti per societa' di consulenza", "Operatori specializzati in consulenza amministrativa", "Grandi imprese di consulenza", "Operatori che offrono consulenza alla Pubblica Amministrazione",
				"Operatori con strutture di dimensioni medio-piccole", "Operatori monocommittenti", "Consulenti finanziari per persone fisiche", "Consulenti finanziari", "Operatori che svolgono attivita' di consulenza all'estero",
				"Agenzie di informazioni commerciali", "Imprese di consulenza di dimensioni medio-grandi" };
	}

	/**
	 * Metodo che implementa il modello di regressione.
	 */
	public Vector getRegressione() throws Exception
	{
		Vector variabiliReg = new Vector();
		try
		{
			/**
			 * Variabili obbligatorie dell'analisi della coerenza del modello.
			 */
			String[] campiObbligatori ={"B00101"};

			// sto calcolando territorialita' e coerenza insieme
			// calcolo la territorialita' generale dell'attivita'
			double TERGEN = getClusterAnagrafico("gentr.txt","comunale");
			// The general class is stored under KTGENE and added to the territorial list even when
			// the lookup returns 0.
			setValueInGericoModel("KTGENE",TERGEN);
			addTerr(getModel("KTGENE", "Territorialita' comunale"));

			// Both specific keys are set to 0 before the lookups. When a lookup below returns 0,
			// the model then holds 0 for that key instead of whatever value it held before.
			setValueInGericoModel("KTS001",0L);
			setValueInGericoModel("KTS002",0L);

			// calcolo la territorialita' specifica dell'attivita'

			double TERSPEC = getClusterAnagrafico("sgprovtr.txt","provinciale");
			
			if (TERSPEC != 0){
				setValueInGericoModel("KTS001",TERSPEC);	
			}
			addTerr(getModel("KTS001", "Territorialita' provinciale"));

			// calcolo la territorialita' specifica dell'attivita'

			double TERSPEC2 = getClusterAnagrafico("sg50treg.txt","regionale");
			
			if (TERSPEC2 != 0){
				setValueInGericoModel("KTS002",TERSPEC2);
			}	
			addTerr(getModel("KTS002", "Territorialita' regionale"));

			// calcoliamo la coerenza
			terrCoerenza = getCluster("sgprovtr.txt", campiObbligatori, true, true, 2, 5);
			// Tipo reddito 1 branch: twenty-nine elements in the order written.
			if (getTipoReddito() == 1)
			{
				double CV_PROD = CalcoliUtili.getCvProdCond(getPosizione());
				variabiliReg.addElement(new Double(CV_PROD));
				setValueInGericoModel("CvProd", CV_PROD);


				// This amount is only stored in the model and does not enter the vector.
				double CostoProdServ = CalcoliUtili.getCostoProduzioneServizi(getPosizione());
				setValueInGericoModel("CostoProdSer", CostoProdServ);

				double E_SERVIZ = CalcoliUtili.getSpeseAcquistiServizi(getPosizione());
				variabiliReg.addElement(new Double(E_SERVIZ));
				
				setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione()));

				// When getCvProd, which is a different helper from getCvProdCond above, is
				// negative, CVPROSE is replaced by the service purchase spending. The later caps
				// and CVSEDIP then use the replaced value.
				double CVPROSE = CalcoliUtili.getCvProse(getPosizione());
				// SE CV_PROD NEGATIVO SETTO IL VAL DEL CAMPO CVPROSE =
				// E_SERVIZ
				if (CalcoliUtili.getCvProd(getPosizione()) < 0)
				{
					CVPROSE = CalcoliUtili.getSpeseAcquistiServizi(getPosizione());
				}

				variabiliReg.addElement(new Double(CVPROSE));

				double E_SERVAL = CalcoliUtili.getAltriCostiServizi(getPosizione());
				variabiliReg.addElement(new Double(E_SERVAL));


				double E_SPSDIP = CalcoliUtili.calcolaAbbattimentoF12(getPosizione());

				variabiliReg.addElement(new Double(E_SPSDIP));
				setValueInGericoModel("SpeseLavDip",E_SPSDIP);                


				// CVSEDIP is built from the possibly replaced CVPROSE. Besides the element pushed
				// below, it feeds the 9000 cap further down.
				double CVSEDIP = CVPROSE + E_SPSDIP;
				// SE CV_PROD NEGATIVO IL VALORE AGGIUNTO E'
				// E_SPSDIP + E_SERVIZ
				if (CalcoliUtili.getCvProd(getPosizione()) < 0)
				{
					variabiliReg.addElement(new Double(E_SPSDIP + CalcoliUtili.getSpeseAcquistiServizi(getPosizione())));
				}
				else
				{
					variabiliReg.addElement(new Double(CVSEDIP));
				}


				// Each power of the movable capital goods is guarded by n > 0, because Math.pow of
				// a negative base with a fractional exponent gives NaN. A value of 0 or less
				// yields 0. For example, n = 10000 gives ST_04 ≈ 39.81, STR_R = 100, ST_06 ≈
				// 251.19, the 0.7 power ≈ 630.96 and ST_08 ≈ 1584.89.
				double ST_04 = 0;
				double n = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
				if (n > 0)
				{
					ST_04 = Math.pow(n, 0.4);					
					variabiliReg.addElement(new Double(ST_04));
				}
				else
				{
					variabiliReg.addElement(new Double(ST_04));
				}
				// The model value Beni comes from getStock, not from the capital-goods helper used
				// for the powers.
				setValueInGericoModel("Beni",CalcoliUtili.getStock(getPosizione()));

				double STR_R = 0;
				n = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
				if (n > 0)
				{
					STR_R = Math.sqrt(n);
					variabiliReg.addElement(new Double(STR_R));
				}
				else
				{
					variabiliReg.addElement(new Double(STR_R));
				}

				double ST_06 = 0;
				n = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
				if (n > 0)
				{
					ST_06 = Math.pow(n, 0.6);
					variabiliReg.addElement(new Double(ST_06));
				}
				else
				{
					variabiliReg.addElement(new Double(ST_06));
				}

				// The 0.7 power is kept only in the scratch variable n, which is reused for the
				// products further down.
				n = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
				if (n > 0)
				{
					n = Math.pow(n, 0.7);
					variabiliReg.addElement(new Double(n));
				}
				else
				{
					variabiliReg.addElement(new Double(0));
				}

				double ST_08 = 0;
				n = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
				if (n > 0)
				{
					ST_08 = Math.pow(n, 0.8);
					variabiliReg.addElement(new Double(ST_08));
				}
				else
				{
					variabiliReg.addElement(new Double(ST_08));
				}
				
				// Element built as max(0, (A01402+A01502)/100 - 1) plus (A01002+A01102)/100 plus
				// (A01202+A01302)/100; for example, 60 and 0 in the first pair give -0.4 before
				// the max is applied.
				double app = max(0,(GestisciFormule.calcolaEspressione("(A01402+A01502)/100-1", getPosizione())));
				app = app + GestisciFormule.calcolaEspressione("(A01002+A01102)/100+(A01202+A01302)/100", getPosizione());
				variabiliReg.addElement(new Double(app));
				
				// Capped copies follow: CvProdCond at 3500, CVPROSE at nine increasing caps, then
				// CVSEDIP at 9000. Each is a separate element in this order.
				double m = min(CalcoliUtili.getCvProdCond(getPosizione()), 3500D);
				variabiliReg.addElement(new Double(m));

				m = min(CVPROSE, 8500D);
				variabiliReg.addElement(new Double(m));

				m = min(CVPROSE, 9000D);
				variabiliReg.addElement(new Double(m));

				m = min(CVPROSE, 10000D);
				variabiliReg.addElement(new Double(m));

				m = min(CVPROSE, 13000D);
				variabiliReg.addElement(new Double(m));

				m = min(CVPROSE, 15000D);
				variabiliReg.addElement(new Double(m));

				m = min(CVPROSE, 16000D);
				variabiliReg.addElement(new Double(m));

				m = min(CVPROSE, 20000D);
				variabiliReg.addElement(new Double(m));

				m = min(CVPROSE, 35000D);
				variabiliReg.addElement(new Double(m));

				m = min(CVPROSE, 110000D);
				variabiliReg.addElement(new Double(m));

				m = min(CVSEDIP, 9000D);
				variabiliReg.addElement(new Double(m));

				// The region is derived from CodiceCatastale and compared with equalsIgnoreCase,
				// so the upper-case spelling of the first name matches the same names as the
				// mixed-case spelling in the second branch.
				String reg = this.getRegione(getStringValue("CodiceCatastale"));

				// For the eight listed regions, D00101 to D00301 are added to D00401 and D00501;
				// elsewhere only the last two count. The sum, read as a percentage, scales ST_04.
				// For example, D00101 = 20, D00401 = 30 and ST_04 ≈ 39.81 give 50 * 0.3981 ≈ 19.9
				// inside the list and 30 * 0.3981 ≈ 11.9 outside it.
				if (reg.equalsIgnoreCase("VALLE D'AOSTA") || reg.equalsIgnoreCase("Piemonte") || reg.equalsIgnoreCase("Lombardia") || reg.equalsIgnoreCase("Liguria") || reg.equalsIgnoreCase("Trentino Alto Adige")
						|| reg.equalsIgnoreCase("Friuli Venezia Giulia") || reg.equalsIgnoreCase("Veneto") || reg.equalsIgnoreCase("Emilia Romagna"))
				{
					n = (getDoubleValue("D00101")
							+ getDoubleValue("D00201")
							+ getDoubleValue("D00301")
							+ getDoubleValue("D00401")
							+ getDoubleValue("D00501")
							) * ST_04/ 100;
				}

				else
				{
					n = (getDoubleValue("D00401") + getDoubleValue("D00501")) * ST_04 / 100;
				}
				variabiliReg.addElement(new Double(n));

				// The same regional test is repeated, now scaling STR_R and then ST_06.
				if (reg.equalsIgnoreCase("VALLE D'AOSTA") || reg.equalsIgnoreCase("Piemonte") || reg.equalsIgnoreCase("Lombardia") || reg.equalsIgnoreCase("Liguria") || reg.equalsIgnoreCase("Trentino Alto Adige")
						|| reg.equalsIgnoreCase("Friuli Venezia Giulia") || reg.equalsIgnoreCase("Veneto") || reg.equalsIgnoreCase("Emilia Romagna"))
				{
					n = (getDoubleValue("D00101")
							+ getDoubleValue("D00201")
							+ getDoubleValue("D00301")
							+ getDoubleValue("D00401")
							+ getDoubleValue("D00501")
							) * STR_R / 100;
				}

				else
				{
					n = (getDoubleValue("D00401") + getDoubleValue("D00501")) * STR_R / 100;
				}

				variabiliReg.addElement(new Double(n));

				if (reg.equalsIgnoreCase("VALLE D'AOSTA") || reg.equalsIgnoreCase("Piemonte") || reg.equalsIgnoreCase("Lombardia") || reg.equalsIgnoreCase("Liguria") || reg.equalsIgnoreCase("Trentino Alto Adige")
						|| reg.equalsIgnoreCase("Friuli Venezia Giulia") || reg.equalsIgnoreCase("Veneto") || reg.equalsIgnoreCase("Emilia Romagna"))
				{
					n = (getDoubleValue("D00101")
							+ getDoubleValue("D00201")
							+ getDoubleValue("D00301")
							+ getDoubleValue("D00401")
							+ getDoubleValue("D00501")
							) 
							* ST_06/ 100;
				}

				else
				{
					n = (getDoubleValue("D00401") + getDoubleValue("D00501")) * ST_06 / 100;
				}

				variabiliReg.addElement(new Double(n));

				// A second group of eight regions adds D00701 and D00801 instead. It yields three
				// elements, scaled by STR_R, ST_06 and ST_08.
				if (reg.equalsIgnoreCase("Abruzzo") || reg.equalsIgnoreCase("Molise") || reg.equalsIgnoreCase("Calabria") || reg.equalsIgnoreCase("Puglia") || reg.equalsIgnoreCase("Basilicata")
						|| reg.equalsIgnoreCase("Campania") || reg.equalsIgnoreCase("Sicilia") || reg.equalsIgnoreCase("Sardegna"))
				{
					n = (getDoubleValue("D00101")
							+ getDoubleValue("D00201")
							+ getDoubleValue("D00301")
							+ getDoubleValue("D00701")
							+ getDoubleValue("D00801")
							) * STR_R / 100;
				}

				else
				{
					n = (getDoubleValue("D00701") + getDoubleValue("D00801")) * STR_R / 100;
				}
				variabiliReg.addElement(new Double(n));

				if (reg.equalsIgnoreCase("Abruzzo") || reg.equalsIgnoreCase("Molise") || reg.equalsIgnoreCase("Calabria") || reg.equalsIgnoreCase("Puglia") || reg.equalsIgnoreCase("Basilicata")
						|| reg.equalsIgnoreCase("Campania") || reg.equalsIgnoreCase("Sicilia") || reg.equalsIgnoreCase("Sardegna"))
				{
					n = (getDoubleValue("D00101")
							+ getDoubleValue("D00201")
							+ getDoubleValue("D00301")
							+ getDoubleValue("D00701")
							+ getDoubleValue("D00801")
							) 
							* ST_06/ 100;
				}

				else
				{
					n = (getDoubleValue("D00701") + getDoubleValue("D00801")) * ST_06 / 100;
				}
				variabiliReg.addElement(new Double(n));

				if (reg.equalsIgnoreCase("Abruzzo") || reg.equalsIgnoreCase("Molise") || reg.equalsIgnoreCase("Calabria") || reg.equalsIgnoreCase("Puglia") || reg.equalsIgnoreCase("Basilicata")
						|| reg.equalsIgnoreCase("Campania") || reg.equalsIgnoreCase("Sicilia") || reg.equalsIgnoreCase("Sardegna"))
				{
					n = (getDoubleValue("D00101")
							+ getDoubleValue("D00201")
							+ getDoubleValue("D00301")
							+ getDoubleValue("D00701")
							+ getDoubleValue("D00801")
							) * ST_08/ 100;
				}

				else
				{
					n = (getDoubleValue("D00701") + getDoubleValue("D00801")) * ST_08 / 100;
				}
				variabiliReg.addElement(new Double(n));


				// The third group is the second group plus four more regions; it sums D00601 to
				// D00801 and scales ST_06.
				if (reg.equalsIgnoreCase("Toscana") || reg.equalsIgnoreCase("Umbria") || reg.equalsIgnoreCase("Marche") || reg.equalsIgnoreCase("Lazio") || reg.equalsIgnoreCase("Abruzzo")
						|| reg.equalsIgnoreCase("Molise") || reg.equalsIgnoreCase("Calabria") || reg.equalsIgnoreCase("Puglia") || reg.equalsIgnoreCase("Basilicata") || reg.equalsIgnoreCase("Campania")
						|| reg.equalsIgnoreCase("Sicilia") || reg.equalsIgnoreCase("Sardegna"))
				{
					n = (getDoubleValue("D00101")
							+ getDoubleValue("D00201")
							+ getDoubleValue("D00301")
							+ getDoubleValue("D00601")
							+ getDoubleValue("D00701")
							+ getDoubleValue("D00801")
							) 
							* ST_06
							/ 100;
				}

				else
				{
					n = (getDoubleValue("D00601") + getDoubleValue("D00701") + getDoubleValue("D00801")) * ST_06 / 100;
				}
				variabiliReg.addElement(new Double(n));

				// T25 adds D00101, D00201 and D00301, each scaled by ST_04, only when the matching
				// class TERGEN, TERSPEC or TERSPEC2 equals 2 or 5. For example, TERGEN = 2,
				// TERSPEC = 1, TERSPEC2 = 5, D00101 = 40, D00301 = 10 and ST_04 ≈ 39.81 give 50 *
				// 0.3981 ≈ 19.9.
				double T25 = 0;

				if ((TERGEN == 2) || (TERGEN == 5))
				{
					T25 = T25 + (getDoubleValue("D00101") * ST_04) / 100;
				}

				if ((TERSPEC == 2) || (TERSPEC == 5))
				{
					T25 = T25 + (getDoubleValue("D00201") * ST_04) / 100;
				}

				if ((TERSPEC2 == 2) || (TERSPEC2 == 5))
				{
					T25 = T25 + (getDoubleValue("D00301") * ST_04) / 100;
				}
				variabiliReg.addElement(new Double(T25));

			}

			// Tipo reddito 2 branch: it reads posizione directly and builds twenty-six elements.
			if (getTipoReddito() == 2)
			{
				// Employee costs from the helper, plus X00201, minus X00101.
				double speseLavDipProf = CalcoliUtili.getSpeseLavDipG(posizione) + getDoubleValue("X00201") - getDoubleValue("X00101");

				double STRA_REG = 0;
				// Each root or power of the capital goods is taken only for a positive value and
				// is 0 otherwise; the helper is called again for each one.
				if (CalcoliUtili.getValBeniStrumMobG(posizione) > 0)
				{
					double n = CalcoliUtili.getValBeniStrumMobG(posizione);
					STRA_REG = Math.sqrt(n);
				}

				variabiliReg.addElement(new Double(STRA_REG));
				setValueInGericoModel("BeniProf",CalcoliUtili.getValBeniStrumMobG(posizione));

				double STRA_06 = 0;
				if (CalcoliUtili.getValBeniStrumMobG(posizione) > 0)
				{
					double n = CalcoliUtili.getValBeniStrumMobG(posizione);
					STRA_06 = Math.pow(n, 0.6);

				}
				variabiliReg.addElement(new Double(STRA_06));

				double STRA_07 = 0;
				if (CalcoliUtili.getValBeniStrumMobG(posizione) > 0)
				{
					double n = CalcoliUtili.getValBeniStrumMobG(posizione);
					STRA_07 = Math.pow(n, 0.7);

				}
				variabiliReg.addElement(new Double(STRA_07));

				double STRA_08 = 0;
				if (CalcoliUtili.getValBeniStrumMobG(posizione) > 0)
				{
					double n = CalcoliUtili.getValBeniStrumMobG(posizione);
					STRA_08 = Math.pow(n, 0.8);

				}
				variabiliReg.addElement(new Double(STRA_08));

				double STRA_09 = 0;
				if (CalcoliUtili.getValBeniStrumMobG(posizione) > 0)
				{
					double n = CalcoliUtili.getValBeniStrumMobG(posizione);
					STRA_09 = Math.pow(n, 0.9);

				}
				variabiliReg.addElement(new Double(STRA_09));

				// SPSLAV_A sums the three labour-type costs; ALCON_A and their total TOTSPE_A
				// follow as separate elements.
				double SPSLAV_A = speseLavDipProf + CalcoliUtili.getSpeseCoCoCoG(posizione) + CalcoliUtili.getCompensiTerziG(posizione);
				variabiliReg.addElement(new Double(SPSLAV_A));

				setValueInGericoModel("SpeseLavDipProf",speseLavDipProf);
				
				double ALCON_A = CalcoliUtili.getConsumiG(posizione) + CalcoliUtili.getAltreSpeseG(posizione);
				variabiliReg.addElement(new Double(ALCON_A));

				double TOTSPE_A = SPSLAV_A + ALCON_A;
				variabiliReg.addElement(new Double(TOTSPE_A));



				double PESO_ORE;
				double PESO_SETTI;
				double TEMPO;

				// With codice fiscale the hours are capped at 40 and the weeks at 45; for example
				// 20 hours and 45 weeks give 0.5 * 1 * 1800 = 900. Without it the values are
				// averaged over A00901 and the result is multiplied back by A00901; A00901 = 0
				// gives weights of 0.
				if (isCodFisc()){
					PESO_ORE = min(40, getDoubleValue("MD05201")) / 40D;
					PESO_SETTI = min(45, getDoubleValue("MD05301")) / 45D;
					TEMPO = PESO_ORE * PESO_SETTI * 40D * 45D;
				}else{
					PESO_ORE = getDoubleValue("A00901") == 0 ? 0 : min(40D, getDoubleValue("MD05201") / getDoubleValue("A00901")) / 40D;
					PESO_SETTI = getDoubleValue("A00901") == 0 ? 0 : min(45D, getDoubleValue("MD05301") / getDoubleValue("A00901")) / 45D;
					TEMPO = PESO_ORE * PESO_SETTI * 40D * 45D * getDoubleValue("A00901");
				}
				
				
				variabiliReg.addElement(new Double(TEMPO));



				// Six capped copies of ALCON_A, from 8900 up to 25000.
				double n = min(ALCON_A, 8900);
				variabiliReg.addElement(new Double(n));

				n = min(ALCON_A, 9000);
				variabiliReg.addElement(new Double(n));

				n = min(ALCON_A, 10000);
				variabiliReg.addElement(new Double(n));

				n = min(ALCON_A, 15000);
				variabiliReg.addElement(new Double(n));

				n = min(ALCON_A, 18000);
				variabiliReg.addElement(new Double(n));

				n = min(ALCON_A, 25000);
				variabiliReg.addElement(new Double(n));

				double ETA_PROF = 0;
				// Years since the activity started, counted from a fixed reference year. A start
				// year read as 0 gives a value far above 7, so every window below yields 0.
				ETA_PROF = 2008 - getDoubleValue("AnnoInizioAtt");

				double TEFINOA2 = 0;

				// Each TEFINOAk equals TEMPO only with codice fiscale and 0 ≤ ETA_PROF ≤ k. The
				// windows are nested, so ETA_PROF = 3 sets TEFINOA3, A5, A6 and A7 but not A2. A
				// negative ETA_PROF, or no codice fiscale, gives 0 in every window.
				if (isCodFisc() && ETA_PROF >= 0 && ETA_PROF <= 2){
					TEFINOA2 = TEMPO;
				}else{ 
					TEFINOA2 = 0;
				}


				variabiliReg.addElement(new Double(TEFINOA2));

				double TEFINOA3 = 0;

				if (isCodFisc() && ETA_PROF >= 0 && ETA_PROF <= 3){
					TEFINOA3 = TEMPO;
				}else{
					TEFINOA3 = 0;
				}


				variabiliReg.addElement(new Double(TEFINOA3));

				double TEFINOA5 = 0;
				if (isCodFisc() && ETA_PROF >= 0 && ETA_PROF <= 5){
					TEFINOA5 = TEMPO;
				}else{
					TEFINOA5 = 0;
				}


				variabiliReg.addElement(new Double(TEFINOA5));

				double TEFINOA6;
				if (isCodFisc() && ETA_PROF >= 0 && ETA_PROF <= 6){
					TEFINOA6 = TEMPO;
				}else{
					TEFINOA6 = 0;
				}


				variabiliReg.addElement(new Double(TEFINOA6));

				double TEFINOA7;
				if (isCodFisc() && ETA_PROF >= 0 && ETA_PROF <= 7){
					TEFINOA7 = TEMPO;
				}else{
					TEFINOA7 = 0;
				}


				variabiliReg.addElement(new Double(TEFINOA7));

				double TEDA3A5;
				// This window is closed at both ends, so ETA_PROF 3, 4 and 5 all give TEMPO.
				if (isCodFisc() && ETA_PROF >= 3 && ETA_PROF <= 5){
					TEDA3A5 = TEMPO;
				}else{ 
					TEDA3A5 = 0;
				}


				variabiliReg.addElement(new Double(TEDA3A5));

				// The same three regional groups as in the first branch are used, each giving one
				// element, with TEMPO as the multiplier in place of the capital-goods powers.
				String reg = this.getRegione(getStringValue("CodiceCatastale"));

				if (reg.equalsIgnoreCase("Valle d'Aosta") || reg.equalsIgnoreCase("Piemonte") || reg.equalsIgnoreCase("Lombardia") || reg.equalsIgnoreCase("Liguria") || reg.equalsIgnoreCase("Trentino Alto Adige")
						|| reg.equalsIgnoreCase("Friuli Venezia Giulia") || reg.equalsIgnoreCase("Veneto") || reg.equalsIgnoreCase("Emilia Romagna"))

				{
					n = (getDoubleValue("D00101")
							+ getDoubleValue("D00201")
							+ getDoubleValue("D00301")
							+ getDoubleValue("D00401")
							+ getDoubleValue("D00501")
							) 
							* TEMPO/ 100;
				}

				else
				{
					n = (getDoubleValue("D00401") + getDoubleValue("D00501")) * TEMPO / 100;
				}


				variabiliReg.addElement(new Double(n));

				if (reg.equalsIgnoreCase("Abruzzo") || reg.equalsIgnoreCase("Molise") || reg.equalsIgnoreCase("Calabria") || reg.equalsIgnoreCase("Puglia") || reg.equalsIgnoreCase("Basilicata")
						|| reg.equalsIgnoreCase("Campania") || reg.equalsIgnoreCase("Sicilia") || reg.equalsIgnoreCase("Sardegna"))
				{
					n = (getDoubleValue("D00101")
							+ getDoubleValue("D00201")
							+ getDoubleValue("D00301")
							+ getDoubleValue("D00701")
							+ getDoubleValue("D00801")
							)  
							* TEMPO/ 100;
				}

				else
				{
					n = (getDoubleValue("D00701") + getDoubleValue("D00801")) * TEMPO / 100;
				}

				variabiliReg.addElement(new Double(n));

				if (reg.equalsIgnoreCase("Toscana") || reg.equalsIgnoreCase("Umbria") || reg.equalsIgnoreCase("Marche") || reg.equalsIgnoreCase("Lazio") || reg.equalsIgnoreCase("Abruzzo")
						|| reg.equalsIgnoreCase("Molise") || reg.equalsIgnoreCase("Calabria") || reg.equalsIgnoreCase("Puglia") || reg.equalsIgnoreCase("Basilicata") || reg.equalsIgnoreCase("Campania")
						|| reg.equalsIgnoreCase("Sicilia") || reg.equalsIgnoreCase("Sardegna"))
				{
					n = (getDoubleValue("D00101")
							+ getDoubleValue("D00201")
							+ getDoubleValue("D00301")
							+ getDoubleValue("D00601")
							+ getDoubleValue("D00701")
							+ getDoubleValue("D00801")
							)  
							* TEMPO/ 100;
				}

				else
				{
					n = (getDoubleValue("D00601") + getDoubleValue("D00701") + getDoubleValue("D00801")) * TEMPO / 100;
				}
				variabiliReg.addElement(new Double(n));

				// Built as in the first branch, but each selected field is scaled by TEMPO.
				double T25 = 0;

				if ((TERGEN == 2) || (TERGEN == 5))
				{
					T25 = T25 + (getDoubleValue("D00101") * TEMPO) / 100;
				}

				if ((TERSPEC == 2) || (TERSPEC == 5))
				{
					T25 = T25 + (getDoubleValue("D00201") * TEMPO) / 100;
				}

				if ((TERSPEC2 == 2) || (TERSPEC2 == 5))
				{
					T25 = T25 + (getDoubleValue("D00301") * TEMPO) / 100;
				}

				variabiliReg.addElement(new Double(T25));

			}
		} 
		catch (Exception e)
		{
			// Errors end the run.
			MetodiUtili.logEccezioni(e);
		}
		// The vector is empty when tipo reddito is neither 1 nor 2, and partial when an exception
		// was logged.
		return variabiliReg;
	}

}
