/*
 * Builds, for the position handed to the Calcolo superclass, the ordered lists of numbers that the
 * study's computations consume. getAD reads an activity table through sommaVarCode("SG99U") and
 * appends up to 88 values from sommaSetMerc, some of them scaled by a worker count from
 * NumeroAddetti. getRegressione first writes territorial cluster codes into the Gerico model, then
 * builds a list whose content depends on getTipoReddito: one layout for 1, another for 2, nothing
 * for any other value. Both methods catch any exception, log it through MetodiUtili and return
 * only what was built up to that point, so an entry's meaning rests on its index.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.gericomotore.common.GestisciFormule;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Subclass of Calcolo for the SG99U study. Its two computing methods are independent of each
 * other, and getDescrizioniGruppiOmogenei supplies fixed labels.
 */
public class CalcoloSG99U extends Calcolo {
	/**
	 * Activity table that getAD fills on each call from sommaVarCode. It stays null until getAD
	 * runs, is read only inside getAD, and is overwritten by every later call on the same
	 * instance.
	 */
	Hashtable tipoAttivitaHT;

	/**
	 * Only forwards the position table to Calcolo; all data access below goes through inherited
	 * getters that read from it.
	 */
	public CalcoloSG99U( final Hashtable posizione ) {
		super( posizione );
	}


	/**
	 *  Restituisce le variabili calcolate per arrivare all'ammontare determinato.
	 */
	public Vector getAD( ) throws Exception {
		// A fresh Vector per call, so repeated calls never append to an earlier result.
		Vector variabiliAD = new Vector();

		// The vector's order is positional. Position k is the k-th value added here, so inserting,
		// removing or reordering a step shifts every later variable. If any call throws, the
		// run ends.
		try{
		    // Reloaded on every call before any step reads it, so steps 1 to 88 always see the
		    // current position's table.
		    tipoAttivitaHT= sommaVarCode( "SG99U");

			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance( 1 );
			// Running value reused by every step. The scaled steps (5, 7, 9, 11, 14, 35) multiply
			// whatever the step just before them left here, so they must stay directly after their
			// raw step.
			double app = 0;

			// Worker count used only as a multiplier in the scaled steps. Which NumeroAddetti
			// method computes it depends on the income type and on isCodFisc.
			double nAdd = 0;
			// Income type 1 uses FORMULA_4 or FORMULA_9 through calcola and can leave nAdd at 0,
			// which makes every scaled step 0. Any other type goes through calcolaProfessionisti.
			if ( getTipoReddito( ) == 1 ) {
				if ( isCodFisc( ) ) {
					nAdd = numeroAddetti.calcola( numeroAddetti.FORMULA_4, getPosizione( ), 1 );
				}else {
					nAdd = numeroAddetti.calcola( numeroAddetti.FORMULA_9, getPosizione( ), 1 );
				}
			}else {
				if ( isCodFisc( ) ) {
					// Both calls pass 40.0 and 45.0 with fields D04001 and D04101. They differ
					// only in the boolean flag and in the third field code, which is A00601 in the
					// other branch.
					nAdd = numeroAddetti.calcolaProfessionisti( numeroAddetti.FORMULA_63, true, 40.0, 45.0, "D04001", "D04101", "", getPosizione( ), false );
				}else {
					nAdd = numeroAddetti.calcolaProfessionisti( numeroAddetti.FORMULA_63, false, 40.0, 45.0, "D04001", "D04101", "A00601", getPosizione( ), false );
				}
				// In this branch a zero count is raised to 1, so the scaled steps keep 1% of the
				// raw value instead of dropping to zero. Example: raw 300 gives 300 × 1 / 100 = 3.
				if ( nAdd == 0 ) {
					nAdd = 1;
				}
			}

		// 1
		app = sommaSetMerc( tipoAttivitaHT, 1, 1);
		variabiliAD.addElement( new Double( app ) );

		// 2
		app = sommaSetMerc( tipoAttivitaHT, 3, 3);
		variabiliAD.addElement( new Double( app ) );

		// 3
		app = sommaSetMerc( tipoAttivitaHT, 5, 5);
		variabiliAD.addElement( new Double( app ) );

		// 4
		app = sommaSetMerc( tipoAttivitaHT, 4, 4);
		variabiliAD.addElement( new Double( app ) );

		// 5
		app = app * nAdd / 100;
		variabiliAD.addElement( new Double( app ) );

		// 6
		app = sommaSetMerc( tipoAttivitaHT, 2, 2);
		variabiliAD.addElement( new Double( app ) );

		// 7
		app *= nAdd / 100;
		variabiliAD.addElement( new Double( app ) );

		// 8
		app = sommaSetMerc( tipoAttivitaHT, 14, 14);
		variabiliAD.addElement( new Double( app ) );

		// 9
		app *= nAdd / 100;
		variabiliAD.addElement( new Double( app ) );

		// 10
		app = sommaSetMerc( tipoAttivitaHT, 16, 16);
		variabiliAD.addElement( new Double( app ) );

		// 11
		app *= nAdd / 100;
		variabiliAD.addElement( new Double( app ) );

		// 12
		app = sommaSetMerc( tipoAttivitaHT, 17, 17);
		// Step 12 has no scaled companion. Step 13 reassigns app, and step 14 scales step 13's
		// value instead.
		variabiliAD.addElement( new Double( app ) );

		// 13
		app = sommaSetMerc( tipoAttivitaHT, 10, 10);
		variabiliAD.addElement( new Double( app ) );

		// 14
		app *= nAdd / 100;
		variabiliAD.addElement( new Double( app ) );

		// 15
		app = sommaSetMerc( tipoAttivitaHT, 26, 26);
		// Step 15 is the sum of two separate sommaSetMerc calls, not one call over a span. Steps
		// 39, 52 and 77 follow the same pattern.
		app += sommaSetMerc( tipoAttivitaHT, 28, 28);
		variabiliAD.addElement( new Double( app ) );

		// 16
		app = sommaSetMerc( tipoAttivitaHT, 15, 15);
		variabiliAD.addElement( new Double( app ) );

		// 17
		app = sommaSetMerc( tipoAttivitaHT, 39, 40);
		// Here and in steps 27, 31, 37, 38, 39, 76 and 77 the two arguments differ, while all
		// other steps pass the same number twice.
		variabiliAD.addElement( new Double( app ) );

		// 18
		app = sommaSetMerc( tipoAttivitaHT, 36, 36);
		variabiliAD.addElement( new Double( app ) );

		// 19
		app = sommaSetMerc( tipoAttivitaHT, 37, 37);
		variabiliAD.addElement( new Double( app ) );

		// 20
		app = sommaSetMerc( tipoAttivitaHT, 38, 38);
		variabiliAD.addElement( new Double( app ) );

		// 21
		app = sommaSetMerc( tipoAttivitaHT, 45, 45);
		variabiliAD.addElement( new Double( app ) );

		// 22
		app = sommaSetMerc( tipoAttivitaHT, 68, 68);
		variabiliAD.addElement( new Double( app ) );

		// 23
		app = sommaSetMerc( tipoAttivitaHT, 49, 49);
		variabiliAD.addElement( new Double( app ) );

		// 24
		app = sommaSetMerc( tipoAttivitaHT, 50, 50);
		variabiliAD.addElement( new Double( app ) );

		// 25
		app = sommaSetMerc( tipoAttivitaHT, 66, 66);
		variabiliAD.addElement( new Double( app ) );

		// 26
		app = sommaSetMerc( tipoAttivitaHT, 67, 67);
		variabiliAD.addElement( new Double( app ) );

		// 27
		app = sommaSetMerc( tipoAttivitaHT, 46, 48);
		variabiliAD.addElement( new Double( app ) );

		// 28
		app = sommaSetMerc( tipoAttivitaHT, 69, 69);
		variabiliAD.addElement( new Double( app ) );

		// 29
		app = sommaSetMerc( tipoAttivitaHT, 43, 43);
		variabiliAD.addElement( new Double( app ) );

		// 30
		app = sommaSetMerc( tipoAttivitaHT, 70, 70);
		variabiliAD.addElement( new Double( app ) );

		// 31
		app = sommaSetMerc( tipoAttivitaHT, 71, 72);
		variabiliAD.addElement( new Double( app ) );

		// 32
		app = sommaSetMerc( tipoAttivitaHT, 74, 74);
		variabiliAD.addElement( new Double( app ) );

		// 33
		app = sommaSetMerc( tipoAttivitaHT, 81, 81);
		variabiliAD.addElement( new Double( app ) );

		// 34
		app = sommaSetMerc( tipoAttivitaHT, 54, 54);
		variabiliAD.addElement( new Double( app ) );

		// 35
		app *= nAdd / 100;
		variabiliAD.addElement( new Double( app ) );
		// 36
		app = sommaSetMerc( tipoAttivitaHT, 56, 56);
		variabiliAD.addElement( new Double( app ) );

		// 37
		app = sommaSetMerc( tipoAttivitaHT, 82, 83);
		variabiliAD.addElement( new Double( app ) );

		// 38
		app = sommaSetMerc( tipoAttivitaHT, 84, 85);
		variabiliAD.addElement( new Double( app ) );

		// 39
		app = sommaSetMerc( tipoAttivitaHT, 86, 88);
		app += sommaSetMerc( tipoAttivitaHT, 90, 91);
		variabiliAD.addElement( new Double( app ) );

		// 40
		app = sommaSetMerc( tipoAttivitaHT, 89, 89);
		variabiliAD.addElement( new Double( app ) );

		// 41
		app = sommaSetMerc( tipoAttivitaHT, 92, 92);
		variabiliAD.addElement( new Double( app ) );

		// 42
		app = sommaSetMerc( tipoAttivitaHT, 98, 98) * getDoubleValue( "D01801" ) / 100;
		variabiliAD.addElement( new Double( app ) );

		// 43
		app = sommaSetMerc( tipoAttivitaHT, 13, 13);
		variabiliAD.addElement( new Double( app ) );

		// 44
		app = sommaSetMerc( tipoAttivitaHT, 12, 12);
		variabiliAD.addElement( new Double( app ) );

		// 45
		app = sommaSetMerc( tipoAttivitaHT, 20, 20);
		variabiliAD.addElement( new Double( app ) );

		// 46
		app = sommaSetMerc( tipoAttivitaHT, 23, 23);
		variabiliAD.addElement( new Double( app ) );

		// 47
		app = sommaSetMerc( tipoAttivitaHT, 9, 9);
		variabiliAD.addElement( new Double( app ) );

		// 48
		app = sommaSetMerc( tipoAttivitaHT, 11, 11);
		variabiliAD.addElement( new Double( app ) );

		// 49
		app = sommaSetMerc( tipoAttivitaHT, 55, 55);
		variabiliAD.addElement( new Double( app ) );

		// 50
		app = sommaSetMerc( tipoAttivitaHT, 35, 35);
		variabiliAD.addElement( new Double( app ) );

		// 51
		app = sommaSetMerc( tipoAttivitaHT, 19, 19);
		variabiliAD.addElement( new Double( app ) );

		// 52
		app = sommaSetMerc( tipoAttivitaHT, 25, 25);
		app += sommaSetMerc( tipoAttivitaHT, 27, 27);
		variabiliAD.addElement( new Double( app ) );

		// 53
		app = sommaSetMerc( tipoAttivitaHT, 18, 18);
		variabiliAD.addElement( new Double( app ) );

		// 54
		app = sommaSetMerc( tipoAttivitaHT, 77, 77);
		variabiliAD.addElement( new Double( app ) );

		// 55
		app = sommaSetMerc( tipoAttivitaHT, 65, 65);
		variabiliAD.addElement( new Double( app ) );

		// 56
		app = sommaSetMerc( tipoAttivitaHT, 80, 80);
		variabiliAD.addElement( new Double( app ) );

		// 57
		app = sommaSetMerc( tipoAttivitaHT, 29, 29);
		variabiliAD.addElement( new Double( app ) );

		// 58
		app = sommaSetMerc( tipoAttivitaHT, 31, 31);
		variabiliAD.addElement( new Double( app ) );

		// 59
		app = sommaSetMerc( tipoAttivitaHT, 30, 30);
		variabiliAD.addElement( new Double( app ) );

		// 60
		app = sommaSetMerc( tipoAttivitaHT, 61, 61);
		variabiliAD.addElement( new Double( app ) );

		// 61
		app = sommaSetMerc( tipoAttivitaHT, 8, 8);
		variabiliAD.addElement( new Double( app ) );

		// 62
		app = sommaSetMerc( tipoAttivitaHT, 78, 78);
		variabiliAD.addElement( new Double( app ) );

		// 63
		app = sommaSetMerc( tipoAttivitaHT, 21, 21);
		variabiliAD.addElement( new Double( app ) );

		// 64
		app = sommaSetMerc( tipoAttivitaHT, 33, 33);
		variabiliAD.addElement( new Double( app ) );

		// 65
		app = sommaSetMerc( tipoAttivitaHT, 6, 6);
		variabiliAD.addElement( new Double( app ) );

		// 66
		app = sommaSetMerc( tipoAttivitaHT, 41, 41);
		variabiliAD.addElement( new Double( app ) );

		// 67
		app = sommaSetMerc( tipoAttivitaHT, 34, 34);
		variabiliAD.addElement( new Double( app ) );

		// 68
		app = sommaSetMerc( tipoAttivitaHT, 32, 32);
		variabiliAD.addElement( new Double( app ) );

		// 69
		app = sommaSetMerc( tipoAttivitaHT, 57, 57);
		variabiliAD.addElement( new Double( app ) );

		// 70
		app = sommaSetMerc( tipoAttivitaHT, 52, 52);
		variabiliAD.addElement( new Double( app ) );

		// 71
		app = sommaSetMerc( tipoAttivitaHT, 7, 7);
		variabiliAD.addElement( new Double( app ) );

		// 72
		app = sommaSetMerc( tipoAttivitaHT, 64, 64);
		variabiliAD.addElement( new Double( app ) );

		// 73
		app = sommaSetMerc( tipoAttivitaHT, 63, 63);
		variabiliAD.addElement( new Double( app ) );

		// 74
		app = sommaSetMerc( tipoAttivitaHT, 24, 24);
		variabiliAD.addElement( new Double( app ) );

		// 75
		app = sommaSetMerc( tipoAttivitaHT, 22, 22);
		variabiliAD.addElement( new Double( app ) );

		// 76
		app = sommaSetMerc( tipoAttivitaHT, 93, 94);
		variabiliAD.addElement( new Double( app ) );

		// 77
		app = sommaSetMerc( tipoAttivitaHT, 75, 76);
		app += sommaSetMerc( tipoAttivitaHT, 79, 79);
		variabiliAD.addElement( new Double( app ) );

		// 78
		app = sommaSetMerc( tipoAttivitaHT, 53, 53);
		variabiliAD.addElement( new Double( app ) );

		// 79
		app = sommaSetMerc( tipoAttivitaHT, 62, 62);
		variabiliAD.addElement( new Double( app ) );

		// 80
		app = sommaSetMerc( tipoAttivitaHT, 42, 42);
		variabiliAD.addElement( new Double( app ) );

		// 81
		app = sommaSetMerc( tipoAttivitaHT, 58, 58);
		variabiliAD.addElement( new Double( app ) );

		// 82
		app = sommaSetMerc( tipoAttivitaHT, 59, 59);
		variabiliAD.addElement( new Double( app ) );

		// 83
		app = sommaSetMerc( tipoAttivitaHT, 51, 51);
		variabiliAD.addElement( new Double( app ) );

		// 84
		app = sommaSetMerc( tipoAttivitaHT, 44, 44);
		variabiliAD.addElement( new Double( app ) );

		// 85
		app = sommaSetMerc( tipoAttivitaHT, 96, 96);
		variabiliAD.addElement( new Double( app ) );

		// 86
		app = sommaSetMerc( tipoAttivitaHT, 60, 60);
		variabiliAD.addElement( new Double( app ) );

		// 87
		app = sommaSetMerc( tipoAttivitaHT, 73, 73);
		variabiliAD.addElement( new Double( app ) );

		// 88
		app = sommaSetMerc( tipoAttivitaHT, 97, 97);
		variabiliAD.addElement( new Double( app ) );

		}catch(Exception e){
			 // Execution continues here after a failure at any step. The vector then holds only
			 // the values appended before it, so it can be shorter than 88 entries.
			 MetodiUtili.logEccezioni(e);
		}

		// The caller receives the vector whether or not every step ran.
		return variabiliAD;
	}


	/**
	 *  Ritorna descrizioni dei gruppi omogenei relativi a questo calcolo.
	 *
	 *@return     descrizioni dei gruppi omogenei.
	 */
	public String[] getDescrizioniGruppiOmogenei( ) {
		// Returns a new array on each call, so callers may change it without affecting later
		// calls. The order of the strings is positional.
		return new String[]{ "Gestione dei diritti connessi alla proprieta' industriale", "Allenatori di cavalli", "Farmacisti","Operatori con strutture medio-grandi che organizzano e sviluppano reti di vendita", "Centri tatuaggi e piercing","Organizzazione di feste, cerimonie, ricevimenti","Servizio di recupero crediti","Enologi / consulenza enologica","Agenti SIAE","Gestione di studi medici","Attivita' di tagliaboschi / abbattimento piante","Gestione di macchine per servizi alla persona","Agenti / procacciatori per conto di privati / singoli artisti","Montaggio e smontaggio mobili / scaffali","Decoratori","Consulenza commerciale","Gestione impianti di distribuzione carburante","Servizi di parcheggio","Servizi di distribuzione","Modelli / indossatori","Altri servizi alle famiglie","Attivita' di archiviazione","Attivita' peritale inerente al settore immobiliare","Attivita' di naturopatia","Praticanti / tirocinanti / collaboratori presso studi legali","Attivita' di promozione e sviluppo dell'associazionismo tra imprese","Altri servizi di consulenza","Societa' di consulenza in materia ecologica ed ambientale","Gestione dei diritti connessi al diritto d'autore / d'immagine","Attivita' connesse alla gestione di bollini premio, buoni sconto, ecc.","Tecnici audio/video","Servizi ai condomini","Agenzie di incontro / Agenzie matrimoniali","Hostess / promoter","Consulenza in materia di sicurezza e igiene sul luogo di lavoro","Vetrinisti","Attivita' di giardiniere","Consulenza nel campo alberghiero, della ristorazione, turistico ed alimentare","Altre attivita' peritali","Servizio di ricarica estintori","Consulenti in materia ecologica ed ambientale","Baby-sitter e badanti","Consulenti per la comunicazione e la cura dell'immagine","Mediatori e/o procacciatori d'affari","Chimici / attivita' di analisi chimiche","Periti calligrafici","Astrologi, spiritisti, cartomanti, chiromanti, maghi","Attivita' di massaggi e altri trattamenti di benessere fisico","Attivita' di arredamento di negozi, uffici, barche","Realizzazione di addobbi floreali per cerimonie","Attivita' di merchandising e altri servizi di promozione commerciale","Servizi di rifornimento distributori automatici di alimenti e bevande","Consulenza nel settore dei trasporti","Servizi per animali da compagnia","Servizi svolti presso famiglie e convivenze","Servizio di lettura contatori","Attivita' di pranoterapia","Attivita' di segreteria","Societa' che gestiscono fiere / congressi / convegni","Attivita' di stireria","Gestione di segnaletica stradale","Operatori audio-video","Societa' di consulenza per la comunicazione e la cura dell'immagine","Organizzazione/consulenza per eventi","Servizi informativi","Pedagogisti","Allestimento stand","Archeologi","Imprese di facchinaggio di grandi dimensioni","Consulenza nel settore logistico","Consulenza nel settore editoriale","Operatori con strutture di piccole dimensioni che operano nel campo della gestione di fiere/congressi/convegni","Consulenti e/o procacciatori d'affari nel settore immobiliare","Visuristi","Altri servizi alle imprese","Servizi di inserimento lavorativo persone svantaggiate","Gestione di uffici temporanei / uffici residence","Servizi di assistenza bagnanti / servizi agli stabilimenti balneari","Consulenza e organizzazione nel campo moda e spettacolo","Servizi di phone center","Operatori con strutture di piccole dimensioni che operano nel campo della promozione turistica / culturale","Servizi di portierato","Consulenza nel settore edile","Operatori con strutture di piccole dimensioni che organizzano e sviluppano reti di vendita","Lavori subacquei","Consulenza in materia di qualita'","Gestione lampade votive","Societa' di promozione e informazione turistica e culturale","Imprese di facchinaggio di piccole dimensioni"};
	}


	/**
	 *  Restituisce le variabili, calcolate con la regressione, utilizzate per
	 *  calcolare l'ammontare presunto.
	 */
	public Vector getRegressione( ) throws Exception  {
		// Starts empty for every call. If the income type is neither 1 nor 2, it is returned empty
		// even though the territorial model values were already written.
		Vector variabiliReg = new Vector();

		try{
			// Mandatory-field list passed to getCluster together with the file name and the fixed
			// flags and numbers. The result is kept in the inherited terrCoerenza.
			String[] campiObbligatori = { "B00101" };
			terrCoerenza = getCluster( "sgprovtr.txt", campiObbligatori, true, true, 2, 5 );

			// The branch for type 2 uses SPSLAV_A and TEMPO. The branch for type 1 uses fCorr,
			// CVPROSE and CV_PROD. ALCON_A belongs to type 2.
			double fCorr   = 0.0;
			double SPSLAV_A = 0.0;
			double ALCON_A = 0.0;
			double TEMPO    = 0.0;
			double CVPROSE  = 0.0;
			double CV_PROD  = 0.0;

			// *****************************************************
			// territorialita
			// *****************************************************

			double TERGEN = getClusterAnagrafico( "gentr.txt", "comunale" );
			// The municipal cluster is stored unconditionally, so KTGENE holds 0 when the lookup
			// returns 0.
			setValueInGericoModel( "KTGENE", TERGEN );
			addTerr( getModel( "KTGENE", "Territorialita' comunale" ) );

			// Both specific codes are zeroed first and overwritten only by a non-zero lookup, so
			// each ends as 0 or the lookup value.
			setValueInGericoModel( "KTS001", 0L );  //sgprovtr.txt
			setValueInGericoModel( "KTS002", 0L );  //sg50treg.txt

			double TERSPEC = getClusterAnagrafico( "sgprovtr.txt", "provinciale" );
			if(TERSPEC!= 0)
				setValueInGericoModel( "KTS001", TERSPEC );
			// addTerr is called for KTS001 and KTS002 even when they stayed 0.
			addTerr( getModel( "KTS001", "Territorialita' provinciale" ) );

			double TERSPEC2 = getClusterAnagrafico( "sg50treg.txt", "regionale" );

			if(TERSPEC2 != 0)
				setValueInGericoModel( "KTS002", TERSPEC2 );
			addTerr( getModel( "KTS002", "Territorialita' regionale" ) );

			// Read once and tested against 1 and 2. The two blocks are separate if statements, but
			// only one can match a single value.
			int redd = getTipoReddito();
			if (redd==1){

				// Hours are capped at 40 and weeks at 45, so each weight is at most 1. Example:
				// D04001 50 gives 1, and 20 gives 0.5. Values below zero are not clamped.
				double  PESO_ORE  = Math.min( 40.0, getDoubleValue( "D04001" ) ) / 40.0;
				double  PESO_SETTI= Math.min( 45.0, getDoubleValue( "D04101" ) ) / 45.0;

				if ( isCodFisc( ))
					fCorr   = PESO_ORE * PESO_SETTI;
				else
					fCorr   = 0.0;

				// The first entry is the six A fields summed and divided by 100, plus fCorr. fCorr
				// stays 0 unless isCodFisc holds. Example: A fields totalling 100 with weights 0.5
				// × 1 give 1 + 0.5 = 1.5.
				variabiliReg.addElement( new Double( GestisciFormule.calcolaEspressione("(A00702+A00802+A00902+A01002"+ "+A01102+A01202)/100",getPosizione())  + fCorr  ) );

				CV_PROD = CalcoliUtili.getCvProdCond(getPosizione());
				variabiliReg.addElement( new Double(CV_PROD) );
				// The model receives the same CV_PROD value as the vector entry just added.
				setValueInGericoModel( "CvProd",  CV_PROD);

				//CostoProdSer
				setValueInGericoModel( "CostoProdSer",  CalcoliUtili.getCostoProduzioneServizi(getPosizione()));

				//Campo H42
				variabiliReg.addElement( new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione())));
				// getSpeseAcquistiServizi is called again here. The vector entry and the model
				// value both come from it.
				setValueInGericoModel( "SpeseAcqSer",  CalcoliUtili.getSpeseAcquistiServizi(getPosizione()));

				// When getCvProd is negative, service purchases replace getCvProse. This choice
				// feeds every CVPROSE-based entry below, including the capped ones and the
				// D-percentage entries.
				if (CalcoliUtili.getCvProd(getPosizione())<0)
					CVPROSE  = CalcoliUtili.getSpeseAcquistiServizi(getPosizione());
				else
					CVPROSE  = CalcoliUtili.getCvProse(getPosizione());

				variabiliReg.addElement( new Double(CVPROSE) );

				// n is a scratch variable reassigned before each use. Here it holds the F12
				// reduction, which is also stored as SpeseLavDip.
				double n  = CalcoliUtili.calcolaAbbattimentoF12(getPosizione());
				//Campo H43
				variabiliReg.addElement( new Double(n) );
				setValueInGericoModel( "SpeseLavDip",  n);

				// H44 adds the F12 reduction to the same fallback chosen for CVPROSE.
				if (CalcoliUtili.getCvProd(getPosizione())<0)
					n  = CalcoliUtili.getSpeseAcquistiServizi(getPosizione()) + CalcoliUtili.calcolaAbbattimentoF12(getPosizione());
				else
					n  = CalcoliUtili.getCvProse(getPosizione())  + CalcoliUtili.calcolaAbbattimentoF12(getPosizione());

				//Campo H44
				variabiliReg.addElement( new Double(n) );

				//Campo H45
				variabiliReg.addElement( new Double(CalcoliUtili.getAltriCostiServizi(getPosizione())) );

				//Campo H46
				variabiliReg.addElement( new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione()) + CalcoliUtili.getAltriCostiServizi(getPosizione())));

				// H47 adds the other service costs to the H44 sum. After it, H48 clamps movable
				// capital goods at 0, and H49 to H54 append the powers 0.2 to 0.7 only when that
				// amount is positive, otherwise 0.
				if (CalcoliUtili.getCvProd(getPosizione())<0)
					n = CalcoliUtili.getSpeseAcquistiServizi(getPosizione()) + CalcoliUtili.getAltriCostiServizi(getPosizione())
					+ CalcoliUtili.calcolaAbbattimentoF12(getPosizione());
				else
					n= CalcoliUtili.getCvProse(getPosizione())+CalcoliUtili.calcolaAbbattimentoF12(getPosizione())
					+ CalcoliUtili.getAltriCostiServizi(getPosizione());

				//Campo H47
				variabiliReg.addElement( new Double(n) );

				//Campo H48
				variabiliReg.addElement( new Double(Math.max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()),0)));

				//Campo H49
				if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione())>0)
					variabiliReg.addElement( new Double(CalcoliUtili.getBeniStrumMobiliElevatoA(0.2,getPosizione())) );
				else
					variabiliReg.addElement( new Double(0.0));

				//Campo H50
				if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione())>0)
					variabiliReg.addElement( new Double(CalcoliUtili.getBeniStrumMobiliElevatoA(0.3,getPosizione())) );
				else
					variabiliReg.addElement( new Double(0.0));

				//Campo H51
				if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione())>0)
					variabiliReg.addElement( new Double(CalcoliUtili.getBeniStrumMobiliElevatoA(0.4,getPosizione())) );
				else
					variabiliReg.addElement( new Double(0.0));

				//Campo H52
				if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione())>0)
					variabiliReg.addElement( new Double(CalcoliUtili.getBeniStrumMobiliElevatoA(0.5,getPosizione())) );
				else
					variabiliReg.addElement( new Double(0.0));

				//Campo H53
				if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione())>0)
					variabiliReg.addElement( new Double(CalcoliUtili.getBeniStrumMobiliElevatoA(0.6,getPosizione())) );
				else
					variabiliReg.addElement( new Double(0.0));

				//Campo H54
				if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione())>0)
					variabiliReg.addElement( new Double(CalcoliUtili.getBeniStrumMobiliElevatoA(0.7,getPosizione())) );
				else
					variabiliReg.addElement( new Double(0.0));

				//Campo H55
				//Costi godimento beni di terzi in locazione
				n = CalcoliUtili.getCostoGodBeniTerLocazione(getPosizione());
				// H55 is the rental cost. The H56 to H69 entries that follow cap CV_PROD and
				// CVPROSE at fixed ceilings. Example: CV_PROD 12000 yields 10000, 12000, 12000,
				// 12000.
				variabiliReg.addElement( new Double(n) );

				//Campo H56
				variabiliReg.addElement( new Double(Math.min(CV_PROD,10000)));

				//Campo H57
				variabiliReg.addElement( new Double(Math.min(CV_PROD,15000)));

				//Campo H58
				variabiliReg.addElement( new Double(Math.min(CV_PROD,20000)));

				//Campo H59
				variabiliReg.addElement( new Double(Math.min(CV_PROD,25000)));

				//Campo H60
				variabiliReg.addElement( new Double(Math.min(CVPROSE,3500)));

				//Campo H61
				variabiliReg.addElement( new Double(Math.min(CVPROSE,5000)));

				//Campo H62
				variabiliReg.addElement( new Double(Math.min(CVPROSE,7000 )));

				//Campo H63
				variabiliReg.addElement( new Double(Math.min(CVPROSE,8000 )));

				//Campo H64
				variabiliReg.addElement( new Double(Math.min(CVPROSE,9000 )));

				//Campo H65
				variabiliReg.addElement( new Double(Math.min(CVPROSE,12000 )));

				//Campo H66
				variabiliReg.addElement( new Double(Math.min(CVPROSE,15000 )));

				//Campo H67
				variabiliReg.addElement( new Double(Math.min(CVPROSE,20000 )));

				//Campo H68
				variabiliReg.addElement( new Double(Math.min(CVPROSE,40000 )));

				//Campo H69
				variabiliReg.addElement( new Double(Math.min(CVPROSE,90000 )));


				//Servizi distribuiti a privati
				String cod = getStringValue( "CodiceCatastale" );

				// The region is looked up once and reused for H70 and H71. H71 extends the
				// southern list with Toscana, Umbria, Marche and Lazio and adds D02701 in both of
				// its branches. Example H70 outside the list: D02801 10, D02901 5 and CVPROSE 1000
				// give 15 × 1000 / 100 = 150.
				String reg = getRegione(cod);

				// For the listed southern regions, the provincial and regional D-percentages also
				// weigh CVPROSE. Elsewhere only D02801 and D02901 are used. getRegione must not
				// return null here, or equalsIgnoreCase throws and the run ends.
				if (
						( reg.equalsIgnoreCase("Abruzzo")||reg.equalsIgnoreCase("Molise")||reg.equalsIgnoreCase("Calabria")||reg.equalsIgnoreCase("Puglia")||reg.equalsIgnoreCase("Basilicata")
						  ||reg.equalsIgnoreCase("Campania")||reg.equalsIgnoreCase("Sicilia")||reg.equalsIgnoreCase("Sardegna") ))
					n  = (getDoubleValue("D02201")+getDoubleValue("D02301") + getDoubleValue("D02401") + getDoubleValue("D02801")+ getDoubleValue("D02901"))*CVPROSE
					/100 ;
				else
					n  = (getDoubleValue("D02801")+ getDoubleValue("D02901"))*CVPROSE
					/100 ;

				//Campo H70
				variabiliReg.addElement( new Double(n) );

				// Servizi acquistati da imprese
				if (
						( reg.equalsIgnoreCase("Abruzzo")||reg.equalsIgnoreCase("Molise")||reg.equalsIgnoreCase("Calabria")||reg.equalsIgnoreCase("Puglia")||reg.equalsIgnoreCase("Basilicata")
						  ||reg.equalsIgnoreCase("Campania")||reg.equalsIgnoreCase("Sicilia")||reg.equalsIgnoreCase("Sardegna") ||reg.equalsIgnoreCase("Toscana")
						  ||reg.equalsIgnoreCase("Umbria")||reg.equalsIgnoreCase("Marche")||reg.equalsIgnoreCase("Lazio") )
				)
					n = (getDoubleValue("D02201")+getDoubleValue("D02301") + getDoubleValue("D02401") + getDoubleValue("D02701") + getDoubleValue("D02801")
						+ getDoubleValue("D02901")) * CVPROSE / 100;
				else
					n = (getDoubleValue("D02701")+ getDoubleValue("D02801")+ getDoubleValue("D02901"))*CVPROSE
					/100 ;

//				Campo H71
				variabiliReg.addElement( new Double(n) );

				// H72 adds each territorial percentage of CV_PROD only where its cluster code is 2
				// or 5. Example: TERGEN 2, TERSPEC 3, TERSPEC2 5, D02201 10, D02401 20, CV_PROD
				// 1000 gives 100 + 200 = 300.
				double T25   = 0.0;

				if ( (TERGEN==2 || TERGEN==5))
					T25   += getDoubleValue( "D02201" )*CV_PROD/100;

				if ( ( TERSPEC==2 || TERSPEC==5))
					T25   += getDoubleValue( "D02301" )*CV_PROD/100;

				if ( ( TERSPEC2==2 || TERSPEC2==5))
					T25   += getDoubleValue( "D02401" )*CV_PROD/100;

				//Campo H72
				variabiliReg.addElement( new Double(T25) );
			}

			if (redd==2){
				// The G-based employee cost is adjusted by adding X00201 and subtracting X00101.
				// The adjusted figure is reused in H4 and H8 and stored in the model.
				double SpeseLavDipProf = CalcoliUtili.getSpeseLavDipG(posizione)+getDoubleValue("X00201")-getDoubleValue("X00101");

				// H4 adds co.co.co. costs and third-party fees to the adjusted employee cost.
				SPSLAV_A =SpeseLavDipProf
				+  CalcoliUtili.getSpeseCoCoCoG(posizione) + CalcoliUtili.getCompensiTerziG(posizione);

				//Campo H4
				variabiliReg.addElement( new Double(SPSLAV_A));

				setValueInGericoModel( "SpeseLavDipProf", SpeseLavDipProf);

				//Campo H5
				variabiliReg.addElement( new Double(CalcoliUtili.getConsumiG(posizione)));

				//Campo H6
				variabiliReg.addElement( new Double(CalcoliUtili.getAltreSpeseG(posizione)));

				//Campo H7
				ALCON_A =   CalcoliUtili.getConsumiG(posizione)  +  CalcoliUtili.getAltreSpeseG(posizione) ;

				// H7 is H5 plus H6, computed again rather than read back from the vector.
				variabiliReg.addElement( new Double(ALCON_A));

				//Campo H8
				double n  = SpeseLavDipProf + CalcoliUtili.getSpeseCoCoCoG(posizione) + CalcoliUtili.getCompensiTerziG(posizione)
				+CalcoliUtili.getConsumiG(posizione) + CalcoliUtili.getAltreSpeseG(posizione);

				// H8 equals H4 plus H7, rebuilt from the same getters.
				variabiliReg.addElement( new Double(n));

				// Without isCodFisc, hours and weeks are averaged per A00601 member, capped, then
				// multiplied back by A00601. Example: A00601 2, D04001 60, D04101 90 give 30 h and
				// 45 w, weights 0.75 and 1, and TEMPO 0.75 × 1800 × 2 = 2700.
				if (!isCodFisc( ))  {
					// ore e settimane medie per socio, riportate poi al numero di soci
					double PESO_ORE  = Math.min(40, getDoubleValue( "D04001" )/getDoubleValue( "A00601" )) / 40.0;
					double PESO_SETTI= Math.min(45, getDoubleValue( "D04101" )/getDoubleValue( "A00601" ))  / 45.0;

					TEMPO    = PESO_ORE * PESO_SETTI * 40*45*getDoubleValue( "A00601");
				}
				else{
					double  PESO_ORE  = Math.min( 40.0, getDoubleValue( "D04001" ) ) / 40.0;
					double  PESO_SETTI= Math.min( 45.0, getDoubleValue( "D04101" ) ) / 45.0;

					// With isCodFisc, TEMPO is the weighted 40 × 45 grid and at most 1800.
					// Example: 20 h and 45 w give 0.5 × 1 × 1800 = 900.
					TEMPO = PESO_ORE * PESO_SETTI * 40*45;

				}

				// Campo H9
				variabiliReg.addElement( new Double(TEMPO));
				double eta = 0.0;

				// eta is the constant 2008 minus the later of AnnoIscriz and AnnoInizioAtt, minus
				// AnnoInter. The H10 to H13 bands below test it.
				eta = 2008-Math.max(getDoubleValue( "AnnoIscriz"),getDoubleValue( "AnnoInizioAtt"))-getDoubleValue( "AnnoInter");

				//Campo H10
				if ( isCodFisc( ) && (eta>=0 && eta<=1))
					n  = TEMPO;
				else
				{
					n  = 0.0;
				}
				// The bands overlap. H10 covers 0 to 1, H11 only exactly 2, H12 0 to 2 and H13 0
				// to 3, so eta 2 puts TEMPO into H11, H12 and H13. All four are 0 without
				// isCodFisc.
				variabiliReg.addElement( new Double(n));

				//Campo H11
				if ( isCodFisc( ) && (eta==2))
					n  = TEMPO;
				else
				{
					n  = 0.0;
				}
				variabiliReg.addElement( new Double(n));

				//Campo H12
				if ( isCodFisc( ) && (eta>=0 && eta<=2))
					n  = TEMPO;
				else
				{
					n  = 0.0;
				}
				variabiliReg.addElement( new Double(n));

				//Campo H13
				if ( isCodFisc( ) && (eta>=0 && eta<=3))
					n  = TEMPO;
				else
				{
					n  = 0.0;
				}
				variabiliReg.addElement( new Double(n));

				//Servizi distribuiti a privati
				String cod = getStringValue( "CodiceCatastale" );

				// Same region lookup and southern list as for H70, but H14 weights TEMPO instead
				// of CVPROSE.
				String reg = getRegione(cod);

				if (
						( reg.equalsIgnoreCase("Abruzzo")||reg.equalsIgnoreCase("Molise")||reg.equalsIgnoreCase("Calabria")||reg.equalsIgnoreCase("Puglia")||reg.equalsIgnoreCase("Basilicata")
						  ||reg.equalsIgnoreCase("Campania")||reg.equalsIgnoreCase("Sicilia")||reg.equalsIgnoreCase("Sardegna") ))
					n= (getDoubleValue("D02201")+getDoubleValue("D02301") + getDoubleValue("D02401")+ getDoubleValue("D02801")+getDoubleValue("D02901"))*TEMPO/100 ;

				else
					n= (getDoubleValue("D02801")+getDoubleValue("D02901"))*TEMPO/100 ;

//				Campo H14
				variabiliReg.addElement( new Double(n));



				// H15 sums each territorial percentage of TEMPO whose cluster code is 1 or 3.
				// Example: TERGEN 1, D02201 10, TEMPO 900 contribute 90.
				double T_T13   = 0.0;
				if ( TERGEN==1 || TERGEN==3)
					T_T13   += getDoubleValue( "D02201" )*TEMPO/100;

				if ( TERSPEC==1 || TERSPEC==3)
					T_T13   += getDoubleValue( "D02301" )*TEMPO/100;
				if ( TERSPEC2==1 || TERSPEC2==3)
					T_T13   += getDoubleValue( "D02401" )*TEMPO/100;

				//Campo H15
				variabiliReg.addElement( new Double(T_T13));


				// Same pattern for codes 2 or 5. Its entry is the last one in the list for type 2.
				double T_T25   = 0.0;

				if ( (TERGEN==2 || TERGEN==5))
					T_T25   += getDoubleValue( "D02201" )*TEMPO/100;

				if ( ( TERSPEC==2 || TERSPEC==5))
					T_T25   += getDoubleValue( "D02301" )*TEMPO/100;

				if ( ( TERSPEC2==2 || TERSPEC2==5))
					T_T25   += getDoubleValue( "D02401" )*TEMPO/100;

				variabiliReg.addElement( new Double(T_T25));
			}
		}catch(Exception e ){
			 // A failure ends the list at the last entry added, and the error is only logged.
			 MetodiUtili.logEccezioni(e);
		}
		return variabiliReg;
	}

}
