/*
 * Checks that the name fields agree with the declaration model number. For values up to 3,
 * Denominazione must be left at its default; for 4 to 10, both Cognome and Nome must be. The
 * constructor fetches four fixed models, addModel also indexes them by code, and verifica looks
 * them up by those codes.
 */
package zallavo.IDTE.studi2009.controlli;

import zallavo.IDTE.studi2009.campi.GericoModel;

import java.util.Hashtable;

public class WarningMD extends GericoWarning {
	private Hashtable listaModel_ht=new Hashtable();
	
	/**
	 * Costruttore: popola e inizializza gli attributi della classe
	 * identificando i modelli coinvolti nel controllo
	 * @param componentiModel
	 * @param nomeQuadro
	 */
	WarningMD(Hashtable componentiModel, String nomeQuadro) {
		this.nomeQuadro=nomeQuadro;
		addModel((GericoModel)componentiModel.get("ModelloDichiarazione"));
		addModel((GericoModel)componentiModel.get("Cognome"));
		addModel((GericoModel)componentiModel.get("Nome"));
		addModel((GericoModel)componentiModel.get("Denominazione"));
	} 
	
	protected void addModel( GericoModel gm ) {
		super.addModel(gm);
		// verifica finds models by code, so each model's getCode must return the name used there.
		// A null model throws NullPointerException here.
		listaModel_ht.put(gm.getCode(), gm);
	}
	
	/* (non-Javadoc)
	 * @see zallavo.IDTE.studi2009.controlli.GericoWarning#creaMessaggioErrore()
	 */
	protected void creaMessaggioErrore() {
		
		if (codErrore == 517) {
			messaggio="-- Incongruenza tra Codice Fiscale e presenza di Denominazione .";
		} else if (codErrore == 518) {
			messaggio="-- Incongruenza tra Codice Fiscale e presenza di Cognome e Nome .";
		} 
		
	}
	
	
	/* (non-Javadoc)
	 * @see zallavo.IDTE.studi2009.controlli.GericoWarning#verifica()
	 */
	public boolean verifica() {
		esito=true;
		GericoModel gm=(GericoModel)listaModel_ht.get("ModelloDichiarazione");
		// A non-numeric value throws NumberFormatException out of verifica, and values above 10
		// leave esito true.
		int modDichiarazione=(new Integer(gm.getValue())).intValue();
		if ( modDichiarazione <= 3 ) {
			esito=((GericoModel)listaModel_ht.get("Denominazione")).isDefaultValue();
			codErrore=517;
		} else if ( (modDichiarazione >= 4) && (modDichiarazione <= 10) ) {
				esito=((GericoModel)listaModel_ht.get("Cognome")).isDefaultValue() && ((GericoModel)listaModel_ht.get("Nome")).isDefaultValue();
				codErrore=518;
		}	
		if (!esito) {
			impostaErrore();
			creaMessaggioErrore();
		}		
		return esito;
		
	}

}
