/*
 * Builds, from the position map held by Calcolo, two numeric vectors and a list of eight group
 * names. getAD reads staff, local-unit and questionnaire values into a fixed 27-slot discriminant
 * vector and turns two percentages into 0–4 bands. getRegressione combines cost, equipment,
 * partner and territorial-cluster figures into the regression vector, calling the overridden
 * getSociNew for partners. Both methods catch and log any exception and then return whatever was
 * added up to that point.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTG96U extends Calcolo {

	public CalcoloTG96U(Hashtable posizione) {
		super(posizione);
	}

	
	/**
	 * Restituisce le denominazioni per gli 8 gruppi omogenei di tg96.
	 * @return the descrizioniGruppiOmogenei
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		return new String[]{"Autorimesse", "Autolavaggi automatici",
				"Imprese fornitrici di servizi di soccorso stradale ed autostradale",
				"Autolavaggi self-service",
				"Imprese fornitrici di servizi di deposito giudiziario e soccorso stradale",
				"Autolavaggi specializzati nel lavaggio a mano",
				"Piccole imprese fornitrici di servizi vari",
				"Imprese fornitrici di servizi di soccorso stradale"};
	}
	
	/**
	 * Calcola il vettore discriminante.
	 * @return Il vettore AD dove:<p>
	 * AD[0]=Numero di addetti<p>
	 * AD[1]=Unita' locali uffici<p>
	 * AD[2]=Unita' locali autoRimesse coperte<p>
	 * AD[3]=Unita' locali autoRimesse scoperte<p> 
	 * AD[4]=Unita' locali magazzini<p>
	 * AD[5]=Unita' locali servizi<p>
	 * AD[6]=Unita' locali officine<p>
	 * AD[7]=QCD_PARK_P<p>
	 * AD[8]=QCD_AUTOLAV_SELF_P<p>
	 * AD[9]=QCD_AUTOLAV_MANO_P<p>
	 * AD[10]=FL_AUTOLAV_MANO<p>
	 * AD[11]=QCD_AUTOLAV_AUTOMAT_P<p>
	 * AD[12]=FL_AUTOLAV_AUTO<p>
	 * AD[13]=SOCCORSO_AUTOSTRADALE_P<p>
	 * AD[14]=SOCCORSO_NOAUTOSTRADALE_P<p>
	 * AD[15]=QCD_RIMOZ_FORZATA_P<p>
	 * AD[16]=QCD_DEPOS_GIUDIZIARIO_P<p>
	 * AD[17]=QCD_CUST_RIMOZ_FORZATA_P<p>
	 * AD[18]=TIPCLI_CONVENZ_P<p>
	 * AD[19]=QCD_MAX_POSTO_AUTO_N<p>
	 * AD[20]=QE_IMP_AUTOLAVAGGIO_N<p>
	 * AD[21]=QE_STRUM_PAG_N<p>
	 * AD[22]=QE_STRUM_CONTROLLO_N<p>
	 * AD[23]=QE_AUTOGRU_N<p>
	 * AD[24]=METR_SOCC_F3T_N<p>
	 * AD[25]=METR_SOCC_F12T_N<p>
	 * AD[26]=METR_SOCC_O12T_N<p>
	 */
	@Override
	public Vector getAD()  {
		// Each value's index is fixed only by the order of the addElement calls below, so
		// inserting or moving a step shifts every later AD slot.
		Vector<Double> vettAD = new Vector<Double>();
		// Holds the combined roadside-assistance share, which is split between AD[13] and AD[14].
		double app = 0D;
		
		// Any exception ends the run.
		try{
			//num addetti
			double pond=getPonderazioneMesi();			
			// The staff count is computed with the month weighting pond.
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
			
			double NUM_ADD=0D;
			// The formula used depends on isCodFisc.
			if (isCodFisc())
				NUM_ADD=numeroAddetti.calcola(numeroAddetti.FORMULA_3, posizione);
			else
				NUM_ADD=numeroAddetti.calcola(numeroAddetti.FORMULA_8, posizione);
			
			// Floors the staff count at pond; with pond 0.5 and a computed 0.2 the slot holds 0.5.
			NUM_ADD=max(pond,NUM_ADD);
			vettAD.addElement(new Double(NUM_ADD));
			
			//n ul uffici
			double ULI_UFF=getSommaUnitaLocali("B00601");
			vettAD.addElement(new Double(ULI_UFF));
			
			//n ul autorimeseCoperte
			double ULI_AUTORIM_COPERT=getSommaUnitaLocali("B00701");
			vettAD.addElement(new Double(ULI_AUTORIM_COPERT));
			
			//n ul autorimeseScoperte
			double ULI_AUTORIM_SCOPERT=getSommaUnitaLocali("B00801");
			vettAD.addElement(new Double(ULI_AUTORIM_SCOPERT));
			
			//n ul magazzini
			double ULI_MAG=getSommaUnitaLocali("B00901");
			vettAD.addElement(new Double(ULI_MAG));
			
			//n ul servizi
			double ULI_SERVIZI=getSommaUnitaLocali("B01001");
			vettAD.addElement(new Double(ULI_SERVIZI));			
			
			//n ul officine
			double ULI_OFF=getSommaUnitaLocali("B01101");
			vettAD.addElement(new Double(ULI_OFF));
			
			//QCD_PARK_P
			double QCD_PARK_P=getSommaUnitaLocali("D00101NEW");
			vettAD.addElement(new Double(QCD_PARK_P));
			
			//QCD_AUTOLAV_SELF_P
			double QCD_AUTOLAV_SELF_P=getDoubleValue("D00701");
			vettAD.addElement(new Double(QCD_AUTOLAV_SELF_P));
			
			//QCD_AUTOLAV_MANO_P
			double QCD_AUTOLAV_MANO_P=getDoubleValue("D00801");
			vettAD.addElement(new Double(QCD_AUTOLAV_MANO_P));
			
			//FL_AUTOLAV_MANO 
			double FL_AUTOLAV_MANO=0D;
			// Bands the percentage: 0 gives 0, (0,25] gives 1, (25,50] gives 2, (50,75] gives 3,
			// above 75 gives 4; 30 gives 2, and a negative value matches no branch and stays 0.
			if(QCD_AUTOLAV_MANO_P==0)
				FL_AUTOLAV_MANO=0D;
			else
				if(QCD_AUTOLAV_MANO_P>0 & QCD_AUTOLAV_MANO_P<=25)
					FL_AUTOLAV_MANO=1D;
				else
					if(QCD_AUTOLAV_MANO_P>25 & QCD_AUTOLAV_MANO_P<=50)
						FL_AUTOLAV_MANO=2D;
					else
						if(QCD_AUTOLAV_MANO_P>50 & QCD_AUTOLAV_MANO_P<=75)
							FL_AUTOLAV_MANO=3D;
						else 
							if(QCD_AUTOLAV_MANO_P>75)
								FL_AUTOLAV_MANO=4D;
			vettAD.addElement(new Double(FL_AUTOLAV_MANO));
			
			//QCD_AUTOLAV_AUTOMAT_P
			double QCD_AUTOLAV_AUTOMAT_P=getDoubleValue("D00901");
			vettAD.addElement(new Double(QCD_AUTOLAV_AUTOMAT_P));
			
			//FL_AUTOLAV_AUTO
			double FL_AUTOLAV_AUTO=0D;
			// Same five-way banding as FL_AUTOLAV_MANO, applied to the automatic car-wash share.
			if(QCD_AUTOLAV_AUTOMAT_P==0)
				FL_AUTOLAV_AUTO=0D;
			else
				if(QCD_AUTOLAV_AUTOMAT_P>0 & QCD_AUTOLAV_AUTOMAT_P<=25)
					FL_AUTOLAV_AUTO=1D;
				else
					if(QCD_AUTOLAV_AUTOMAT_P>25 & QCD_AUTOLAV_AUTOMAT_P<=50)
						FL_AUTOLAV_AUTO=2D;
					else
						if(QCD_AUTOLAV_AUTOMAT_P>50 & QCD_AUTOLAV_AUTOMAT_P<=75)
							FL_AUTOLAV_AUTO=3D;
						else
							if(QCD_AUTOLAV_AUTOMAT_P>75)
								FL_AUTOLAV_AUTO=4D;
			vettAD.addElement(new Double(FL_AUTOLAV_AUTO));
			
			//SOCCORSO_AUTOSTRADALE_P
			app=getDoubleValue("D01101")+getDoubleValue("D01201");
			// D03801 splits app between the two slots; with app 60 and D03801 0.25 this gives 15
			// here and 45 in the next slot.
			double SOCCORSO_AUTOSTRADALE_P=app*getDoubleValue("D03801");
			vettAD.addElement(new Double(SOCCORSO_AUTOSTRADALE_P));
			
			//SOCCORSO_NOAUTOSTRADALE_P
			double SOCCORSO_NOAUTOSTRADALE_P=app*(1-getDoubleValue("D03801"));
			vettAD.addElement(new Double(SOCCORSO_NOAUTOSTRADALE_P));
			
			//QCD_RIMOZ_FORZATA_P
			double QCD_RIMOZ_FORZATA_P=getDoubleValue("D01501");
			vettAD.addElement(new Double(QCD_RIMOZ_FORZATA_P));			
			
			//QCD_DEPOS_GIUDIZIARIO_P
			double QCD_DEPOS_GIUDIZIARIO_P=getDoubleValue("D01601");
			vettAD.addElement(new Double(QCD_DEPOS_GIUDIZIARIO_P));
			
			// QCD_CUST_RIMOZ_FORZATA_P
			double QCD_CUST_RIMOZ_FORZATA_P=getDoubleValue("D01701");
			vettAD.addElement(new Double(QCD_CUST_RIMOZ_FORZATA_P));
			
			//TIPCLI_CONVENZ_P
			double TIPCLI_CONVENZ_P=getDoubleValue("D02801");
			vettAD.addElement(new Double(TIPCLI_CONVENZ_P));
			
			//QCD_MAX_POSTO_AUTO_N
			double QCD_MAX_POSTO_AUTO_N=getDoubleValue("D03001");
			vettAD.addElement(new Double(QCD_MAX_POSTO_AUTO_N));
			
			//QE_IMP_AUTOLAVAGGIO_N
			double QE_IMP_AUTOLAVAGGIO_N=getDoubleValue("E00101");
			vettAD.addElement(new Double(QE_IMP_AUTOLAVAGGIO_N));
			
			//QE_STRUM_PAG_N
			double QE_STRUM_PAG_N=getDoubleValue("E00201");
			vettAD.addElement(new Double(QE_STRUM_PAG_N));
			
			//QE_STRUM_CONTROLLO_N
			double QE_STRUM_CONTROLLO_N=getDoubleValue("E00301");
			vettAD.addElement(new Double(QE_STRUM_CONTROLLO_N));
			
			//QE_AUTOGRU_N
			double QE_AUTOGRU_N=getDoubleValue("E00401");
			vettAD.addElement(new Double(QE_AUTOGRU_N));			
			
			//METR_SOCC_F3T_N
			double METR_SOCC_F3T_N=getDoubleValue("E00602");
			vettAD.addElement(new Double(METR_SOCC_F3T_N));
			
			//METR_SOCC_F12T_N
			double METR_SOCC_F12T_N=getDoubleValue("E00702");
			vettAD.addElement(new Double(METR_SOCC_F12T_N));
			
			//METR_SOCC_O12T_N
			double METR_SOCC_O12T_N=getDoubleValue("E00802");
			vettAD.addElement(new Double(METR_SOCC_O12T_N));
		}catch (Exception e) {
			// After a failure the vector is shorter than 27 and still returned, so callers cannot
			// rely on every index being present.
			MetodiUtili.logEccezioni(e);
		}
		return vettAD;
	}
	
	
	@SuppressWarnings("unchecked")
	@Override
	public Vector getRegressione() {
		// The first element added is labelled REG[1] in the comments, so that label corresponds to
		// vector index 0.
		Vector<Double> vettREG=new Vector<Double>();
		try{
			double MAGG_VBS=getDoubleValue("MaggiorVBS");
			double CVPROD=0D;
			// "-1" in KNNUCV asks for the product cost to be derived, floored at 0; any other
			// value is read directly, and the null check keeps the cast from running on a missing
			// key.
			if(posizione.get("KNNUCV")!=null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
				CVPROD=max(0,CalcoliUtili.getCvProdDeltaArt93(posizione));
			else
				CVPROD=getDoubleValue("KNNUCV");	
			double QF_SERVIZI_EURO=CalcoliUtili.getSpeseAcquistiServizi(posizione);
			double QF_SPS_DIP_EURO=CalcoliUtili.calcolaAbbattimentoF12(posizione);
			double QF_CST_CANONE_NOLO_EURO=CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
			double ALTRI_CST_SERV=CalcoliUtili.getAltriCostiServizi(posizione)+CalcoliUtili.getOneriGiornaliOmaggio(posizione);
			double pond=getPonderazioneMesi();
			String[] stringaNomeUL={"B00101"};
			// Cluster weights come from gentr.txt for the units in field B00101; CV_TERR25 later
			// reads indexes 1 and 4, so a shorter array throws and is only logged.
			double[] TERPOND=this.getClustersTerritoriali("gentr.txt",stringaNomeUL, false, false);
			double n=this.getUnitaLocaliCompilate(stringaNomeUL);
			// Runs before the cost figures are added, so the weighting is set even if a later step
			// fails.
			impostaTerrPonderata(TERPOND);
			
			//REG[1]=T_COSTI
			double T_COSTI=CVPROD+QF_SERVIZI_EURO+QF_SPS_DIP_EURO+
			QF_CST_CANONE_NOLO_EURO+ALTRI_CST_SERV;
			vettREG.addElement(new Double(T_COSTI));
			
			//REG[2]=TOT_COS_LOG
			double TOT_COS_LOG=log10(max(1,10+T_COSTI));
			vettREG.addElement(new Double(TOT_COS_LOG));
			
			//REG[3]=MQ_AUTO
			double MQ_AUTO=pond*(getSommaUnitaLocali("B00701")+getSommaUnitaLocali("B00801"));
			vettREG.addElement(new Double(MQ_AUTO));
			
			//REG.add(CVPROD)
			vettREG.addElement(new Double(CVPROD));
			
			//REG.add(QF_SERVIZI_EURO)
			vettREG.addElement(new Double(QF_SERVIZI_EURO));
			
			//REG.add(QF_SPS_DIP_EURO)
			vettREG.addElement(new Double(QF_SPS_DIP_EURO));
			
			//REG.add(QF_CST_CANONE_NOLO_EURO)
			vettREG.addElement(new Double(QF_CST_CANONE_NOLO_EURO));
			
			//REG.add(ALTRI_CST_SERV)
			vettREG.addElement(new Double(ALTRI_CST_SERV));
			
			//REG.add(STR)
			double VBS=CalcoliUtili.getBeniStrumentaliMobili(posizione)+MAGG_VBS;
			// Square root of instrument value plus the MaggiorVBS increase; VBS 40000 with pond 1
			// gives 200.
			double STR=pond*Math.pow(VBS, .5);
			vettREG.addElement(new Double(STR));
			
			// Argument 3 selects the only case handled by getSociNew in this class.
			double COL_NEW=getColNew(3);
			//REG.add(COL_NEW)
			vettREG.addElement(new Double(COL_NEW));
			
			double SOCI_NEW=getSociNew(3);
			//REG.add(SOCI_NEW)
			vettREG.addElement(new Double(SOCI_NEW));
			
			double CV_TERR25=0;
			// With no compiled local units the division is skipped; otherwise CVPROD 1000, weights
			// 0.5 and 0.5 and n 2 give 500.
			if(n==0)
					CV_TERR25=0;
			else
					CV_TERR25=CVPROD*(TERPOND[1]+TERPOND[4])/n;
			//REG.add(CV_TERR25)
			vettREG.addElement(new Double(CV_TERR25));
			
			double ALTRI_COSTI=ALTRI_CST_SERV+QF_CST_CANONE_NOLO_EURO;
			//REG.add(ALTRI_COSTI)
			vettREG.addElement(new Double(ALTRI_COSTI));
			
			double SOCI_COL=COL_NEW+SOCI_NEW;
			//REG.add(SOCI_COL)
			vettREG.addElement(new Double(SOCI_COL));
			
			double COSTI=CVPROD+QF_SERVIZI_EURO+ALTRI_COSTI;
			//REG.add(COSTI)
			vettREG.addElement(new Double(COSTI));
			
			// COSTI is split into a first slice up to 80000 and a second slice of at most 170000
			// above it.
			double COSTIFINOA80=Math.min(COSTI, 80000);
			//REG.add(COSTIFINOA80)
			vettREG.addElement(new Double(COSTIFINOA80));
			
			// COSTI 100000 gives 80000 and 20000; 300000 gives 80000 and 170000; 50000 gives 50000
			// and 0.
			double COSTITRA80250=max(0,min(170000,COSTI-80000));
			//REG.add(COSTITRA80250)
			vettREG.addElement(new Double(COSTITRA80250));
			
		}catch (Exception e){
			MetodiUtili.logEccezioni(e);
		}
		return vettREG;
	}
	
	@Override
	protected double getSociNew(int mattone) throws Exception {
		double sociNew=0;
		double soci=0;
		double associati=0;
		// Computed outside the try, so a failure here propagates to the caller instead of being
		// logged.
		double pond=getPonderazioneMesi();
		try{
			switch(mattone){
			case 3:
				// Partners count as hundredths: soci 150, pond 1 and associati 50 give max(0, 1.5
				// − 1) + 0.5 = 1.0; when soci is 0 only the associati term is kept.
				soci=getDoubleValue("A01102")
						+getDoubleValue("A01202");
				associati=getDoubleValue("A00902")
							+getDoubleValue("A01002");
				if(soci==0)
					sociNew=(associati/100);
				else
					sociNew=(max(0,soci/100-pond))+(associati/100);
				break;
			// Any mattone other than 3 returns 0.
			default:
				break;
			}
		}catch (Exception e) {
			// A logged failure returns the value sociNew held at that moment, which is 0 if it was
			// never assigned.
			MetodiUtili.logEccezioni(e);
		}
		return sociNew;
	}	

}
