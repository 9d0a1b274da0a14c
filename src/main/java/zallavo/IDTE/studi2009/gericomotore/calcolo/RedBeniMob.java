/*
 * Computes the yield of movable capital goods: a net margin divided by the month-weighted value of
 * movable instrumental goods. The constructor maps each study code, for both inherited model
 * values, to a formula name and invokes that private method by reflection. formula1 and formula2
 * evaluate the same expression. formulaUG74U switches to a separate G-frame computation when
 * TipRedd equals 2. Results and the segno, coerente and calcolabile flags go into inherited
 * fields.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class RedBeniMob extends Indice {
	
	/**
	 * Typed map, so the lookup result needs no cast before getDeclaredMethod.
	 */
	private Hashtable<String,String> tabellaFormule = new Hashtable<>();

	public RedBeniMob(Calcolo calcolo) {
		super(calcolo);
		
		caricaTabellaFormule();
		
		Class c;
		try {
			// invokes the formula registered for the study code and declaration model ("class " prefix stripped)
			c = Class.forName(this.getClass().toString().substring(6));
			// Unregistered study/model pairs cause a failure that ends the run.
			Method m = c.getDeclaredMethod(tabellaFormule.get(calcolo.getCodiceStudio()+modelloDichiarazione));
			// Invoking a private method is permitted here because the calling code is in the same
			// class that declares it.
			m.invoke(this);
		} catch (Exception e) {
			// A missing mapping or reflection error is only logged; construction still completes.
			MetodiUtili.logEccezioni(e);
		}
	}

	private void caricaTabellaFormule() {
		// TG92U and most UG codes map to formula1; UG66U, TG95U and UG61A to UG61E map to
		// formula2; UG74U maps to formulaUG74U. Every code is registered for both model values.
		tabellaFormule.put("TG92U" + _740, "formula1");
		tabellaFormule.put("TG92U" + _750, "formula1");
		
		tabellaFormule.put("UG74U" + _740, "formulaUG74U");
		tabellaFormule.put("UG74U" + _750, "formulaUG74U");
		
		tabellaFormule.put("UG61F" + _740, "formula1");
		tabellaFormule.put("UG61F" + _750, "formula1");
		tabellaFormule.put("UG66U" + _740, "formula2");
		tabellaFormule.put("UG66U" + _750, "formula2");
		tabellaFormule.put("TG95U" + _740, "formula2");
		tabellaFormule.put("TG95U" + _750, "formula2");
		
		tabellaFormule.put("UG61A" + _740, "formula2");
		tabellaFormule.put("UG61A" + _750, "formula2");
		
		tabellaFormule.put("UG61B" + _740, "formula2");
		tabellaFormule.put("UG61B" + _750, "formula2");
		
		tabellaFormule.put("UG61C" + _740, "formula2");
		tabellaFormule.put("UG61C" + _750, "formula2");
		
		tabellaFormule.put("UG61D" + _740, "formula2");
		tabellaFormule.put("UG61D" + _750, "formula2");
		
		tabellaFormule.put("UG61E" + _740, "formula2");
		tabellaFormule.put("UG61E" + _750, "formula2");
		
		tabellaFormule.put("UG61G" + _740, "formula1");
		tabellaFormule.put("UG61G" + _750, "formula1");
		
		tabellaFormule.put("UG61H" + _740, "formula1");
		tabellaFormule.put("UG61H" + _750, "formula1");
		
		tabellaFormule.put("UG70U" + _740, "formula1");
		tabellaFormule.put("UG70U" + _750, "formula1");
		
		tabellaFormule.put("UG33U" + _740, "formula1");
		tabellaFormule.put("UG33U" + _750, "formula1");
		
		tabellaFormule.put("UG50U" + _740, "formula1");
		tabellaFormule.put("UG50U" + _750, "formula1");
		
		tabellaFormule.put("UG58U" + _740, "formula1");
		tabellaFormule.put("UG58U" + _750, "formula1");
		
		tabellaFormule.put("UG75U" + _740, "formula1");
		tabellaFormule.put("UG75U" + _750, "formula1");
	}
	
	
	private void formula1() throws Exception {
		try {
			
			// Clamped at zero, so a negative variation never raises the numerator.
			double cvProd = Math.max(CalcoliUtili.getCvProdDeltaArt93(calcolo.getPosizione()),0);
			
			// Starts from getRicavi, adds getRicaviAggi less getCvAggi, then subtracts cvProd and
			// six further amounts, including getGodBeniTer below.
			double numeratore = CalcoliUtili.getRicavi(calcolo.getPosizione()) + 
			(CalcoliUtili.getRicaviAggi(calcolo.getPosizione())  - CalcoliUtili.getCvAggi(calcolo.getPosizione())) -
			cvProd - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) - CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione()) -
			getGodBeniTer(calcolo.getPosizione()) - CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione()) - 
			CalcoliUtili.getOneriDiversi(calcolo.getPosizione())  -
			CalcoliUtili.getComponentiNegativeNettoUtili(calcolo.getPosizione());
			
			// A negative goods value is treated as zero, so the denominator is zero whenever the
			// goods value or getPonderazioneMesi is zero.
			double denominatore = Math.max(CalcoliUtili.getBeniStrumentaliMobili(calcolo.getPosizione()),0)*calcolo.getPonderazioneMesi();
			
			// For example, a numerator of 40000 over goods of 80000 weighted by 0.5 gives 1.0; a
			// zero denominator yields Infinity or NaN, which the check turns into the
			// not-computable branch.
			valoreCalcolato = numeratore / denominatore;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato<0) segno = 1;
			if (valoreCalcolato<min || valoreCalcolato>max) coerente = 1;
			
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	
	/**
	 * The body matches formula1 step for step, so codes mapped here get the same result.
	 */
	private void formula2() throws Exception {
		try {
			
			double cvProd = Math.max(CalcoliUtili.getCvProdDeltaArt93(calcolo.getPosizione()),0);
			
			double numeratore = CalcoliUtili.getRicavi(calcolo.getPosizione()) + 
			(CalcoliUtili.getRicaviAggi(calcolo.getPosizione())  - CalcoliUtili.getCvAggi(calcolo.getPosizione())) -
			cvProd - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) - CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione()) -
			getGodBeniTer(calcolo.getPosizione()) - CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione()) - 
			CalcoliUtili.getOneriDiversi(calcolo.getPosizione())  -
			CalcoliUtili.getComponentiNegativeNettoUtili(calcolo.getPosizione());
			
			double denominatore = Math.max(CalcoliUtili.getBeniStrumentaliMobili(calcolo.getPosizione()),0)*calcolo.getPonderazioneMesi();
			
			valoreCalcolato = numeratore / denominatore;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato<0) segno = 1;
			if (valoreCalcolato<min || valoreCalcolato>max) coerente = 1;
			
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	private void formulaUG74U() throws Exception {
		try {
			
			boolean isAutonomo = false;
			// TipRedd is read from calcolo directly; only the exact value 2 selects the G-frame
			// branch, and any other value falls back to the formula1 computation.
			if (calcolo.getDoubleValue("TipRedd")==2)
				isAutonomo = true;
			if (isAutonomo) {
				double numeratore = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - 
					CalcoliUtili.getSpeseLavDipG(calcolo.getPosizione()) -
					CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) -
					CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) -
					CalcoliUtili.getConsumiG(calcolo.getPosizione()) -
					CalcoliUtili.getAltreSpeseG(calcolo.getPosizione());
				// Unlike the other branch, this denominator is neither clamped nor weighted, so a
				// negative value gives a negative result and sets segno.
				double denominatore = CalcoliUtili.getValBeniStrumMobG(calcolo.getPosizione());
				valoreCalcolato = numeratore / denominatore;
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
					throw new ArithmeticException();
				if (valoreCalcolato<0) segno = 1;
				if (valoreCalcolato<min || valoreCalcolato>max) coerente = 1;
				
			} else {
				
				double cvProdPos = Math.max(CalcoliUtili.getCvProdDeltaArt93(calcolo.getPosizione()),0);
				
				double numeratore = CalcoliUtili.getRicavi(calcolo.getPosizione()) + 
					(CalcoliUtili.getRicaviAggi(calcolo.getPosizione())  - CalcoliUtili.getCvAggi(calcolo.getPosizione())) -
					cvProdPos - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) - CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione()) -
					getGodBeniTer(calcolo.getPosizione()) - CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione()) - 
					CalcoliUtili.getOneriDiversi(calcolo.getPosizione())  -
					CalcoliUtili.getComponentiNegativeNettoUtili(calcolo.getPosizione());
				
				double denominatore = Math.max(CalcoliUtili.getBeniStrumentaliMobili(calcolo.getPosizione()),0)*calcolo.getPonderazioneMesi();
				
				valoreCalcolato = numeratore / denominatore;

				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
					throw new ArithmeticException();
				if (valoreCalcolato<0) segno = 1;
				if (valoreCalcolato<min || valoreCalcolato>max) coerente = 1;
			}
		} catch (ArithmeticException ae) {
			// Reached from either branch when the division yields NaN or Infinity.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	
	/**
	 * Returns COSTO_GOD_BENI_TER minus CONT_COSTO_GOD_BENI_TER_LOC_FIN, floored at zero: 1200 less
	 * 300 gives 900, and 200 less 500 gives 0. Both values are read through
	 * calcolo.getPosizione(), and any exception is logged with 0 returned.
	 */
	public double getGodBeniTer(Hashtable posizione) {
		double cosGod = 0;
		
		try {
			cosGod = Math.max(0, 
					CalcoliUtili.getDoubleValue("COSTO_GOD_BENI_TER",calcolo.getPosizione()) 
							- CalcoliUtili.getDoubleValue("CONT_COSTO_GOD_BENI_TER_LOC_FIN",calcolo.getPosizione()));			
		} catch (Exception e) {MetodiUtili.logEccezioni(e);}
		
		return cosGod;
	}


	@Override
	public String getDescrizione() {
		return "Redditivit\u00e0 dei beni strumentali mobili";
	}

}
