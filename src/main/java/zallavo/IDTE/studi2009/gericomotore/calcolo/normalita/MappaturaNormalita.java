package zallavo.IDTE.studi2009.gericomotore.calcolo.normalita;

import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2009.libreria.xml.normalita.CodiceStudioType;
import zallavo.IDTE.studi2009.libreria.xml.normalita.FormulaType;
import zallavo.IDTE.studi2009.libreria.xml.normalita.FormuleIndiciNormalitaType;
import zallavo.IDTE.studi2009.libreria.xml.normalita.IndiceType;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

/**
 * Maps the normality-indices formula file: for each study it lists the indicators and the names of
 * their calculation, coherence and higher-revenue formulas.
 */
public class MappaturaNormalita implements GericoConstants {
	public static final int FORMULE_CALCOLO = 1;
	public static final int FORMULE_COERENZA = 2;
	public static final int FORMULE_MAGGIOR_RICAVO = 3;
	
	/**
	 * Passed as the isPersonaFisica flag, this value selects the 750/760 formulas rather than the
	 * 740 ones.
	 */
	public static final boolean PF = false;
	
	/**
	 * Static, so the formula file is parsed once and shared by all instances.
	 */
	private static FormuleIndiciNormalitaType rootElement;
	
	public MappaturaNormalita() {
		if(rootElement == null) {
			// Concurrent first constructions can each parse the file; the last assignment wins.
			this.valorizzaRootElement();
		}
	}
	
	/**
	 * Mappa tutto il file XML dei Indici di Normalita' su oggetti Java 
	 */
	@SuppressWarnings("unchecked")
	private void valorizzaRootElement() {
		try {
			InputStream in = 
				MetodiUtili.class.getResourceAsStream(
						MetodiUtili.getInputStreamDati(MetodiUtili.getPathFileDatiGerico("ne_mappaturaformule.xml")));
			//destinazione del processo di binding
			JAXBContext jc = JAXBContext.newInstance("zallavo.IDTE.studi2009.libreria.xml.normalita");
			// creo unmarshaller
			Unmarshaller unmash = jc.createUnmarshaller();
			// effettuo il parsing del file xml
			JAXBElement<FormuleIndiciNormalitaType> jaxbElement = 
				unmash.unmarshal(new StreamSource(in), FormuleIndiciNormalitaType.class);
			// recupero l'Element di root per poi muovermi all'interno del documento
			rootElement = jaxbElement.getValue();
		} catch (JAXBException e) {
			// On failure rootElement stays null, and because it is static the next constructor
			// tries the parse again.
			e.printStackTrace();
		}
	}
		
	/**
	 * Ritorna la lista completa degli indicatori per lo studio di riferimento 
	 * @param codiceStudio il codice di Studio da considerare
	 * @return un vettore di stringhe che rappresentano i nomi degli Indicatori  
	 */	
	@SuppressWarnings("unchecked")
	public Vector<String> getTabellaIndicatoriPerStudio(String codiceStudio, boolean isImpresa) {
		Vector<String> listaIndicatoriPerStudio = new Vector<String>(); 
 		CodiceStudioType codStudioElement = this.ottieniElementoCodiceStudio(codiceStudio);
 		// ottengo la lista di element all'interno dell'elemento codice di Studio
 		Iterator iterator3 = codStudioElement.getIndice().iterator(); 
	    while (iterator3.hasNext()) {
	    	// ottengo l'element da elaborare
        	IndiceType indice = (IndiceType) iterator3.next();
        	// For studies with double income, only the indicators whose isImpresa attribute equals
        	// "true" or "false" as requested are kept; for other studies the flag is ignored.
        	if (codStudioElement.getDoppioReddito().equalsIgnoreCase("true")){
        		if (indice.getIsImpresa().equalsIgnoreCase(String.valueOf(isImpresa))){
        			listaIndicatoriPerStudio.addElement(indice.getNome());
        		}
        	}else{
        		listaIndicatoriPerStudio.addElement(indice.getNome());
        	}
	    } 
	    return listaIndicatoriPerStudio;
	}
	
	/**
	 * Ottiene l'Element per il codice di Studio di riferimento
	 * @param codiceStudio il codice di Studio da cercare
	 * @return l'Element corrispondente al codice di Studio, 
	 * 			null in caso di nessuna corrispondenza trovata
	 */
	@SuppressWarnings("unchecked")
	private CodiceStudioType ottieniElementoCodiceStudio(String codiceStudio)  {
		Iterator iterator1 = rootElement.getCodiceStudio().iterator();
		while (iterator1.hasNext()) {
			CodiceStudioType element = (CodiceStudioType) iterator1.next();
			// confronto il codice studio dell'element con quello in input
			if (element.getNome().equals(codiceStudio)) {
				return element;			
			}											
		}
		return null;
	}

	/**
	 * Ritorna la descrizione dell'indicatore relativo a quel codice di indicatore di riferimento
	 * @param codiceStudio il codice di Studio da cercare
	 * @param nomeIndicatore il codice di indicatore di riferimento
	 * @return la descrizione dell'Indicatore corrispondente
	 */
	public String getDescrizione(String codiceStudio, String nomeIndicatore, boolean isImpresa) {
		IndiceType nodoIndice = this.getNodoIndice(codiceStudio, nomeIndicatore, isImpresa);
		return nodoIndice.getDescrizione();
	}
	
	/**
	 * Ritorna la formula richiesta dall'indicatore relativo a quel codice di indicatore di riferimento
	 * @param codiceStudio il codice di Studio da cercare
	 * @param nomeIndicatore il codice di indicatore di riferimento
	 * @param tipoFormula il tipo della formula da recuperare
	 * @param isPersonaFisica flag vero/falso persona fisica/impresa
	 * @return la formula corrispondente
	 */
	@SuppressWarnings("unchecked")
	public String getFormula(String codiceStudio, String nomeIndicatore, int tipoFormula, boolean isPersonaFisica, boolean isImpresa ) {
		IndiceType nodoIndice = this.getNodoIndice(codiceStudio, nomeIndicatore, isImpresa);
		// All three known types go to the same method, which handles the type itself; an unknown
		// type ends the run.
		switch (tipoFormula) {
			case FORMULE_CALCOLO:
				return this.recuperaFormuleDiTipo(tipoFormula, nodoIndice, isPersonaFisica);
			case FORMULE_COERENZA:
				return this.recuperaFormuleDiTipo(tipoFormula, nodoIndice, isPersonaFisica);
			case FORMULE_MAGGIOR_RICAVO:
				return this.recuperaFormuleDiTipo(tipoFormula, nodoIndice, isPersonaFisica);
			default:
				MetodiUtili.logEccezioni(new IllegalArgumentException("Mappatura Normalita': codice tipo formula non previsto"));
				return "MappaturaNormalita.getFormula(): risultato inatteso";			
		}
	}
	
	/**
	 * Ritorna il nodo relativo a quel codice di indicatore di riferimento
	 * @param codiceStudio il codice di Studio da cercare
	 * @param nomeIndicatore il codice di indicatore di riferimento
	 * @return l'ElementoNodoIndicatore corrispondente, null in caso di nessuna corrispondenza trovata
	 */
	@SuppressWarnings("unchecked")
	private IndiceType getNodoIndice(String codiceStudio, String nomeIndicatore, boolean isImpresa) {
		CodiceStudioType codStudioElement = this.ottieniElementoCodiceStudio(codiceStudio);
		// The same indicator name can appear twice in double-income studies, once per isImpresa
		// value, so both name and flag must match. Otherwise the first name match is returned.
		if (codStudioElement.getDoppioReddito().equalsIgnoreCase("true")){
			Iterator iterator3 = codStudioElement.getIndice().iterator(); 
		    while (iterator3.hasNext()) {
	        	IndiceType indice = (IndiceType) iterator3.next();
	        	if (indice.getNome().equals(nomeIndicatore) && indice.getIsImpresa().equalsIgnoreCase(String.valueOf(isImpresa))) {
	        		return indice;			
	        	}											
		    }
			return null;
		}else{
			List<IndiceType> listaIndicatori = codStudioElement.getIndice();
			for (IndiceType indice : listaIndicatori) {
	        	if (indice.getNome().equals(nomeIndicatore)) {
	        		return indice;	
	        	}											
			}
			return null;			
		}
	}
	
	/**
	 * Ritorna la formula di tipo richiesto
	 * @param tipoFormula il tipo di formula da recuperare
	 * @param nodoIndice il nodo indice dal quale recuperare la formula
	 * @param isPersonaFisica flag vero/falso persona fisica/impresa
	 * @return il nome del metodo della formula corrispondente
	 */
	@SuppressWarnings("unchecked")
	private String recuperaFormuleDiTipo(int tipoFormula, IndiceType nodoIndice, boolean isPersonaFisica) {
		// The returned value is a method name built from a prefix (CA, CO or MR) plus the formula
		// name. For example, the name "01_740" gives "formulaCA01_740", the method implemented by
		// the indicator classes. The first formula whose model fits is used: 740 for natural
		// persons, 750 or 760 otherwise.
		switch (tipoFormula) {
		case FORMULE_CALCOLO:
			Iterator iterator3 = nodoIndice.getFormulaCalcolo().iterator();
		    while (iterator3.hasNext()) {
	        	FormulaType formula = (FormulaType) iterator3.next();
	        	if(isPersonaFisica && formula.getModello().equals("740")){
		        	return "formulaCA".concat(formula.getNome());	
	        	}
	        	else if(!isPersonaFisica && (formula.getModello().equals("750") || 
	        			formula.getModello().equals("760"))){
		        	return "formulaCA".concat(formula.getNome());	
	        	}
		    }
			// Sentinel strings are returned instead of null, so callers receive a method name that
			// does not exist.
			return "MappaturaNormalita.recuperaFormuleDiTipo(): risultato inatteso";
		case FORMULE_COERENZA:
			Iterator iteratorCO = nodoIndice.getFormulaCoerenza().iterator();
		    while (iteratorCO.hasNext()) {
	        	FormulaType formula = (FormulaType) iteratorCO.next();
	        	if(isPersonaFisica && formula.getModello().equals("740")){
		        	return "formulaCO".concat(formula.getNome());	
	        	}
	        	else if(!isPersonaFisica && (formula.getModello().equals("750") || 
	        			formula.getModello().equals("760"))){
	        		return "formulaCO".concat(formula.getNome());	
	        	}
		    }
			return "MappaturaNormalita.recuperaFormuleDiTipo(): risultato inatteso";
		case FORMULE_MAGGIOR_RICAVO:
			Iterator iteratorMR = nodoIndice.getFormulaMR().iterator();
		    while (iteratorMR.hasNext()) {
	        	FormulaType formula = (FormulaType) iteratorMR.next();
	        	if(isPersonaFisica && formula.getModello().equals("740")){
		        	return "formulaMR".concat(formula.getNome());	
	        	}
	        	else if(!isPersonaFisica && (formula.getModello().equals("750") || 
	        			formula.getModello().equals("760"))){
	        		return "formulaMR".concat(formula.getNome());	
	        	}
		    }
			return "MappaturaNormalita.recuperaFormuleDiTipo(): risultato inatteso";
		default:
			MetodiUtili.logEccezioni(new IllegalArgumentException("Mappatura Normalita': codice tipo formula non previsto"));
			return "MappaturaNormalita.recuperaFormuleDiTipo(): risultato inatteso";			
		}
	}
	
	/**
	 * Ritorna il coefficiente di maggior ricavo dell'indicatore
	 * @param codiceStudio il codice di Studio da cercare
	 * @param nomeIndicatore il nome dell'indicatore da cercare
	 * @return il coefficiente dell'indicatore, "1" se non presente
	 */
	@SuppressWarnings("unchecked")
	public String getCoefficienteMR(String codiceStudio, String nomeIndicatore, boolean isPersonaFisica, boolean isImpresa ) {
		IndiceType nodoIndice = this.getNodoIndice(codiceStudio, nomeIndicatore, isImpresa);
		FormulaType formulaMR = null;
		String tmpCoeff = null;
		// Unlike recuperaFormuleDiTipo, the whole list is scanned, so the last matching formula's
		// coefficient wins.
		for(int i = 0; i < nodoIndice.getFormulaMR().size(); i++) {
			formulaMR =  (FormulaType) nodoIndice.getFormulaMR().get(i); 
			if(isPersonaFisica && formulaMR.getModello().equals("740")){
	        	tmpCoeff = formulaMR.getCoeff();	
        	}
        	else if(!isPersonaFisica && (formulaMR.getModello().equals("750") || 
        			formulaMR.getModello().equals("760"))){
        		tmpCoeff = formulaMR.getCoeff();	
        	}
		}
		// A missing coefficient defaults to "1".
		String coeff = (tmpCoeff == null ) ? "1" : tmpCoeff;
		return coeff;
	}
	
	
	/**
	 * Ritorna la flag di calcolabilita' del Maggior Reddito dell'indicatore
	 * @param codiceStudio il codice di studio da cercare
	 * @param codiceIndicatore il codice dell'indicatore da cercare
	 * @return true se la flag e' presente nel nodo dell'indicatore
	 */
	public boolean getMRSeCalcolabile(String codiceStudio, String codiceIndicatore, boolean isImpresa) {
		String tmpFlag = null;
		IndiceType nodoIndice = this.getNodoIndice(codiceStudio, codiceIndicatore, isImpresa);
		tmpFlag = nodoIndice.getMRSeCalcolabile();
		// Only the presence of the attribute counts; any value, including "false", yields true.
		return (tmpFlag != null) ? true : false;
	}
}
