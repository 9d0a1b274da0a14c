package zallavo.IDTE.studi2009.gericomotore.calcolo.normalita;

import zallavo.IDTE.studi2009.gericomotore.calcolo.Calcolo;
import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;
import zallavo.IDTE.studi2009.libreria.xml.normalita.coeff.ClusterType;
import zallavo.IDTE.studi2009.libreria.xml.normalita.coeff.CodStudioType;
import zallavo.IDTE.studi2009.libreria.xml.normalita.coeff.CoeffIncCosGestRicNEType;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.io.InputStream;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

import v8e1moto.Motore;

/**
 * Reads the normality coefficients file given by path and looks up coefficients by study code and
 * cluster number; the parsed tree is held per instance.
 */
public class LettoreCoeffNE implements GericoConstants {
	private CoeffIncCosGestRicNEType rootElement;
	private String filePath = ""; // path completo con nome file di lettura
	
	/**
	 * The path is stored before parsing because valorizzaRootElement resolves the file from
	 * filePath.
	 */
	public LettoreCoeffNE(String path) {
		filePath = path;
		// rootElement is an instance field, so it is always null here and every new instance
		// parses the file again.
		if(rootElement == null) {
			this.valorizzaRootElement();
		}
	}
	
	/**
	 * Mappa tutto il file XML dei coefficienti su oggetti Java 
	 */
	private void valorizzaRootElement() {
		try {
			// The path goes through MetodiUtili to resolve the data location and is then loaded as
			// a classpath resource relative to MetodiUtili.
			InputStream in = MetodiUtili.class.getResourceAsStream(MetodiUtili.getInputStreamDati(MetodiUtili.getPathFileDatiGerico(filePath)));
			//destinazione del processo di binding
			JAXBContext jc = JAXBContext.newInstance("zallavo.IDTE.studi2009.libreria.xml.normalita.coeff");
			// creo unmarshaller
			Unmarshaller unmash = jc.createUnmarshaller();
			// effettuo il parsing del file xml
			JAXBElement<CoeffIncCosGestRicNEType> jaxbElement = 
				unmash.unmarshal(new StreamSource(in), CoeffIncCosGestRicNEType.class);
			// recupero l'Element di root per poi muovermi all'interno del documento
			rootElement = jaxbElement.getValue();
		} catch (JAXBException e) {
			// On a binding error only the stack trace is printed and rootElement stays null, so
			// every later lookup on this instance fails.
			e.printStackTrace();
		}
	}
	
	/**
	 * Ritorna il nodo del cluster per codice studio e numero cluster,
	 * null in caso di nessuna corrispondenza trovata
	 */
	private ClusterType getNodoCluster (String codiceStudio, String clusterNumero) {
		// Study codes are matched with a case-sensitive equals on the name attribute.
		CodStudioType codStudioElement = this.ottieniElementoCodiceStudio(codiceStudio);
		Iterator iterator3 = codStudioElement.getCluster().iterator();
		while (iterator3.hasNext()) {
			ClusterType cluster = (ClusterType) iterator3.next();
			// Cluster numbers are compared as strings, so "1" matches but "01" does not.
			if (cluster.getNumero().equals(clusterNumero)) {
				return cluster;			
			}	
		}										
		return null;
	}
	
	/**
	 * Ottiene l'Element per il codice di Studio di riferimento
	 * @param codiceStudio il codice di Studio da cercare
	 * @return l'Element corrispondente al codice di Studio, 
	 * 			null in caso di nessuna corrispondenza trovata
	 */
	private CodStudioType ottieniElementoCodiceStudio(String codiceStudio)  {
		Iterator iterator1 = rootElement.getCodStudio().iterator();
		while (iterator1.hasNext()) {
			CodStudioType element = (CodStudioType) iterator1.next();
			// confronto il codice studio dell'element con quello in input
			if (element.getNome().equals(codiceStudio)) {
				return element;			
			}											
		}
		return null;
	}
	
	/**
	 * Ritorna il coefficiente relativo al codiceStudio e il cluster dato
	 */
	public String getCoefficiente(String codiceStudio, String clusterNumero) {
	  // The coefficient is returned as the raw string from the XML; callers parse it.
	  ClusterType cluster = getNodoCluster(codiceStudio, clusterNumero);
	  return cluster.getCoeff();			
	}											
		
	
	/**
	 * Calcola il coefficiente ponderato sulle probabilita' di appartenenza ai cluster,
	 * 0 in caso di errore
	 */
	public double getCoeffPonderato(Calcolo calcolo, String codiceStudio) {
		double coeff = 0;
		double coeffPond = 0;
		String clusterNumero = null;
		try {
		  // The engine computes the probability of belonging to each cluster from the
		  // discriminant-analysis values already held in calcolo.
		  Motore m = new Motore(5);
		  m.setNumCluster(calcolo.getDescrizioniGruppiOmogenei().length);
			// Studies with a double accounting table load the professional matrices when
			// tipoReddito is 2; all others load the standard matrices.
			if( UtilityGerico.hasDoppioQuadroContabile(codiceStudio) 
				&& calcolo.tipoReddito == 2) {
				m.caricaMatriciProf(codiceStudio);
			}
			else {
				m.caricaMatrici(codiceStudio);	
			}		
			m.setMatriceInput(Motore.vector2matrix(calcolo.getValoriCalcolatiAnalisiDiscriminante()));
			Vector probabilita = m.calcolaAnalisiDiscriminante();
			// The loop count comes from calcolo's cluster probabilities, while the weights come
			// from the engine's vector. Cluster numbers are 1-based, so index j reads cluster j+1.
			int size = calcolo.getValoriProbabilitaCluster().length; 
			for( int j = 0 ; j < size ; j++) {
				clusterNumero = Integer.toString(j + 1);
				coeff = Double.parseDouble(this.getCoefficiente(codiceStudio, clusterNumero));
				// Weighted sum of the coefficients. For example, coefficients 1.2 and 0.8 with
				// probabilities 0.25 and 0.75 give 0.3 + 0.6 = 0.9.
				coeffPond += coeff * ((Double) probabilita.get(j)).doubleValue();	
			}
			// Rounded to 4 decimals with the SAS-style rounding used throughout the calculation.
			coeffPond = CalcoliUtili.roundSas8(coeffPond,4);
			return coeffPond;
		} catch (Exception e) {
			// Any failure, including a missing cluster or an unparsable coefficient, is turned
			// into 0.
			e.printStackTrace();
			return 0;
		}
	}
	
}
