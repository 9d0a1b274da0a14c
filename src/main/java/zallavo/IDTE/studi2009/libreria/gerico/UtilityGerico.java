package zallavo.IDTE.studi2009.libreria.gerico;

import java.util.Hashtable;
import java.util.Map;

public class UtilityGerico implements GericoConstants {
	
	/**
	 * The macroarea values come back from getMacroarea. -1 means the second character of the code
	 * matched none of k, m, d or g.
	 */
	public static final int MACROAREA_NON_IDENTIFICATA = -1;
	public static final int MACROAREA_PROFESSIONISTI = 0;
	public static final int MACROAREA_COMMERCIO = 1;
	public static final int MACROAREA_MANIFATTURE = 2;
	public static final int MACROAREA_SERVIZI = 3;
	
  /**
   * Ritorna true se lo studio passato ha gli studi di settore e
   * il Doppio Quadro Contabile
   * @param codiceStudio Il codice del settore
   * @return true se lo studio ha il Doppio Quadro Contabile
   */  
  public static boolean hasDoppioQuadroContabile(String codiceStudio) {
      
      // The code must not be null, because equalsIgnoreCase is called on it. The comparison
      // ignores case, so "ab12u" matches "AB12U".
      for (int i = 0; i < CODICI_STUDIO_DOPPIO_CONTABILE.length; i++) {
          if (codiceStudio.equalsIgnoreCase(CODICI_STUDIO_DOPPIO_CONTABILE[i])) {
              return true;
          }
      }
      
      return false;
  }
  
  /**
   * Ritorna true se lo studio passato è in lavoro autonomo, false altrimenti
   * @param codiceStudio Il codice del settore
   * @return true se lo studio è in lavoro autonomo, false altrimenti
   */  
  public static boolean isLavoroAutonomo(String codiceStudio) {
      
      // The same rules as hasDoppioQuadroContabile apply: a null code throws NullPointerException
      // and matching ignores case.
      for (int i = 0; i < CODICI_STUDIO_LAVORO_AUTONOMO.length; i++) {
          if (codiceStudio.equalsIgnoreCase(CODICI_STUDIO_LAVORO_AUTONOMO[i])) {
              return true;
          }
      }
      
      return false;
  }
  
  /**
   * Ritorna true se lo studio passato ha gli studi di settore
   * versione 2006.
   * @param codiceStudio Il codice del settore
   * @return true se lo studio ha gli studi di settore 2006
   */
  public static boolean isStudio2006(String codiceStudio) {
      return ricercaCodStudio(codiceStudio, CODICI_STUDIO_2006);
  }
  
  /**
   * Ritorna true se lo studio passato ha gli studi di settore
   * versione 2007
   * @param codiceStudio Il codice del settore
   * @return true se lo studio ha gli studi di settore 2007
   */
  public static boolean isStudio2007(String codiceStudio) {
      return ricercaCodStudio(codiceStudio, CODICI_STUDIO_2007);
  }
  
  /**
   * Ritorna true se lo studio passato ha gli studi di settore
   * versione 2008 o 2009
   * @param codiceStudio Il codice del settore
   * @return true se lo studio ha gli studi di settore 2008 o 2009
   */
  public static boolean isStudio2008(String codiceStudio) {

      // This returns true for codes in either the 2008 or the 2009 list, so every code accepted by
      // isStudio2009 is accepted here as well.
      return ricercaCodStudio(codiceStudio, CODICI_STUDIO_2008) ||
             ricercaCodStudio(codiceStudio, CODICI_STUDIO_2009);
  }  
  
  
  /**
   * Ritorna true se lo studio passato ha gli studi di settore
   * versione 2009
   * @param codiceStudio Il codice del settore
   * @return true se lo studio ha gli studi di settore 2009
   */
  public static boolean isStudio2009(String codiceStudio) {
    return ricercaCodStudio(codiceStudio, CODICI_STUDIO_2009);
  }

  
  /**
   * Ritorna true se lo studio fa parte della macroarea dei
   * professionisti/prestazioni, false altrimenti.
   * @param codiceStudio Il codice del settore
   * @return true se lo studio è tra i professionisti/prestazioni, false altrimenti
   */
  public static boolean isProfPrest(String codiceStudio) {
        return ricercaCodStudio(codiceStudio, CODICI_STUDIO_PROF_PREST);
  }
  
  /**
   * This is a case-insensitive linear search that returns on the first match. A null code throws
   * NullPointerException when the array is not empty. An empty array always gives false.
   */
  private static boolean ricercaCodStudio(String codiceStudio,
                                          String[] arrayCodiciStudio){
  
    for (int i = 0; i < arrayCodiciStudio.length; i++) {
      if (codiceStudio.equalsIgnoreCase(arrayCodiciStudio[i])) {
        return true;
      }
    }
    
    return false;
  
  }
  
  /**
   * Ritorna true se il codice passato è un codice di studio di settore
   * per il sistema GERICO, false altrimenti.
   * @param codiceStudio Il codice del settore
   * @return true se  il codice è un codice di studio valido
   */
  public static boolean isCodiceStudio(String codiceStudio) {
      
      // A code counts as valid only if it is in the 2007, 2008 or 2009 list. Codes found only in
      // the 2006 list return false.
      return isStudio2007(codiceStudio) || isStudio2008(codiceStudio);
  }
  
  public static int modelloDichiarazioneToTipologiaReddito(int modelloDichiarazione) {
      
      // Models 4, 8 and 1 map to tipologia 2. Every other value, including 0 and negative numbers,
      // falls to the default and maps to 1.
      switch (modelloDichiarazione) {
              case 4 :
              case 8 :
              case 1 :       
                    return 2;
              default:
                    return 1;
      }
  }
  
  
  /**
   * Only the exact string "1" is true. Null, "", "true", " 1" and every other value are false.
   */
  public static boolean stringToBoolean(String str) {
      if (str != null && str.equals("1")){
        return true;
      }
      else {
          return false;
      }
  }
  
  /**
   * This is an alias that behaves exactly like stringToBoolean.
   */
  public static boolean toBoolean(String str) {
      return stringToBoolean(str);
  }
  
  public static int getMacroarea(String codiceStudio) {
      
      // Only the second character decides the macroarea, compared case-insensitively. A code
      // shorter than two characters makes substring throw StringIndexOutOfBoundsException, and a
      // null code throws NullPointerException.
      if (codiceStudio.substring(1, 2).equalsIgnoreCase("k")) {
          return MACROAREA_PROFESSIONISTI;
      }
      else if (codiceStudio.substring(1, 2).equalsIgnoreCase("m")) {
          return MACROAREA_COMMERCIO;
      }
      else if (codiceStudio.substring(1, 2).equalsIgnoreCase("d")) {
          return MACROAREA_MANIFATTURE;
      }
      else if (codiceStudio.substring(1, 2).equalsIgnoreCase("g")) {
          return MACROAREA_SERVIZI;
      }
      else {
          return MACROAREA_NON_IDENTIFICATA;
      }  
      
  }
  
  /**
   * Each call builds and returns a new synchronized Hashtable that maps an indicator name to its
   * three-digit number. Keys are case-sensitive, and Hashtable rejects null keys. Indicator
   * numbers must stay unique, because getCodiceIndicatoreCoerenza turns them into the KC codes.
   */
  public static Map inizializzaMappaIndiciCoerenza() {

    // Il significato dei codici presenti nella mappa è:
    // nomeIndicatore, numeroIndicatore
    Map mappaIndiciCoerenza = new Hashtable();

    // The numbers are kept as zero-padded strings, not ints, so that they can be appended directly
    // to the code prefix, giving "KC001" and not "KC1".
    mappaIndiciCoerenza.put("CompImAmmin", "001");
    mappaIndiciCoerenza.put("CompImGest", "002");
    mappaIndiciCoerenza.put("CostiKm", "003");
    mappaIndiciCoerenza.put("DuScorte", "004");
    mappaIndiciCoerenza.put("GiorTeo", "005");
    mappaIndiciCoerenza.put("IncCosComp", "006");
    mappaIndiciCoerenza.put("InCosRic", "007");
    mappaIndiciCoerenza.put("ProvAutoN", "008");
    mappaIndiciCoerenza.put("IncSpeCom", "009");
    mappaIndiciCoerenza.put("ProvAutoU", "010");
    mappaIndiciCoerenza.put("KgPescato", "011");
    mappaIndiciCoerenza.put("MargIntComPac", "012");
    mappaIndiciCoerenza.put("MargIntComSer", "013");
    mappaIndiciCoerenza.put("MolAdd", "014");
    mappaIndiciCoerenza.put("MolAddGio", "015");
    mappaIndiciCoerenza.put("ProdCap", "016");
    mappaIndiciCoerenza.put("MolRic", "017");
    mappaIndiciCoerenza.put("IncCvProd", "018");
    mappaIndiciCoerenza.put("MolVen", "019");
    mappaIndiciCoerenza.put("NumPostAdd", "020");
    mappaIndiciCoerenza.put("NumServAdd", "021");
    mappaIndiciCoerenza.put("ProdAdd", "022");
    mappaIndiciCoerenza.put("ProvCom", "023");
    mappaIndiciCoerenza.put("ProvLoc", "024");
    mappaIndiciCoerenza.put("ProvVen", "025");
    mappaIndiciCoerenza.put("RedBeniMob", "026");
    mappaIndiciCoerenza.put("Reddit", "027");
    mappaIndiciCoerenza.put("RedOraProf", "028");
    mappaIndiciCoerenza.put("DuScorteRicambi", "029");
    mappaIndiciCoerenza.put("ResaBeniMob", "030");
    mappaIndiciCoerenza.put("ResaCap", "031");
    mappaIndiciCoerenza.put("ResaCapVal", "032");
    mappaIndiciCoerenza.put("ResaConsumi", "033");
    mappaIndiciCoerenza.put("ResaGior", "034");
    mappaIndiciCoerenza.put("RicaricoRicambi", "035");
    mappaIndiciCoerenza.put("ResaKm", "036");
    mappaIndiciCoerenza.put("ResaOra", "037");
    mappaIndiciCoerenza.put("ResaRiu", "038");
    mappaIndiciCoerenza.put("ResaSup", "039");
    mappaIndiciCoerenza.put("ResaSupVal", "040");
    mappaIndiciCoerenza.put("Ricarico", "041");
    mappaIndiciCoerenza.put("RicAttOrg", "042");
    mappaIndiciCoerenza.put("RicMedApp", "043");
    mappaIndiciCoerenza.put("RicMedAppVin", "044");
    mappaIndiciCoerenza.put("RicMedOra", "045");
    mappaIndiciCoerenza.put("RicMedPat", "046");
    mappaIndiciCoerenza.put("RicMqLocato", "047");
    mappaIndiciCoerenza.put("RicPres", "048");
    mappaIndiciCoerenza.put("RicServ", "049");
    mappaIndiciCoerenza.put("ValGio", "050");
    mappaIndiciCoerenza.put("RotMag", "051");
    mappaIndiciCoerenza.put("TasMed", "052");
    mappaIndiciCoerenza.put("ValAdd", "053");
    mappaIndiciCoerenza.put("ValAddGio", "054");
    mappaIndiciCoerenza.put("ValOraAdd", "055");
    mappaIndiciCoerenza.put("ValCap", "056");
    

    return mappaIndiciCoerenza;
  }
  
  
  /**
   * Each call builds a new Hashtable that maps a normalita indicator name to its three-digit
   * number. Per-service entries continue the same sequence as the general ones, up to "081". A new
   * entry must take the next unused number, because the value becomes part of the KN or KR code.
   */
  public static Map inizializzaMappaIndiciNormalita() {

    // Il significato dei codici presenti nella mappa è:
    // nomeIndicatore, numeroIndicatore
    Map mappaIndiciNormalita = new Hashtable();

    mappaIndiciNormalita.put("AmmBeniNE", "001");
    mappaIndiciNormalita.put("DuScorteNE", "002");
    mappaIndiciNormalita.put("GestMagNE", "003");
    mappaIndiciNormalita.put("IncCosDispNE", "004");
    mappaIndiciNormalita.put("IncCosGestRicNE", "005");
    mappaIndiciNormalita.put("RappAmmBeniNE", "006");
    mappaIndiciNormalita.put("ReddBenStruNE", "007");
    mappaIndiciNormalita.put("RendGiorNE", "008");
    mappaIndiciNormalita.put("RendOraNE", "009");
    mappaIndiciNormalita.put("ResaConsumiNE", "010");
    mappaIndiciNormalita.put("ResaOraNE", "011");
    mappaIndiciNormalita.put("ResaOraProfNE", "012");
    mappaIndiciNormalita.put("ValAddNE", "013");
    mappaIndiciNormalita.put("IncCosLocFNE", "014");
    mappaIndiciNormalita.put("IncCosLocNFNE", "015");
    mappaIndiciNormalita.put("IncCvProdNE", "016");
    mappaIndiciNormalita.put("IncCnCompNE", "017");
    mappaIndiciNormalita.put("IncCosCarNE", "018");
    mappaIndiciNormalita.put("IncOnDivRicNE", "019");
    mappaIndiciNormalita.put("ConsumiGiorNE", "020");
    mappaIndiciNormalita.put("PercGiorNE", "021");
    mappaIndiciNormalita.put("RendOraPrestNE", "022");
    mappaIndiciNormalita.put("PerformanceNE", "023");   
    // The service entries are numbered in blocks: the 16 UK02 entries take 024 to 039, the 29 UK06
    // entries take 040 to 068, and the 13 UK17 entries take 069 to 081.
    mappaIndiciNormalita.put("UK02UPrestazione01", "024");
    mappaIndiciNormalita.put("UK02UPrestazione02", "025");
    mappaIndiciNormalita.put("UK02UPrestazione03", "026");
    mappaIndiciNormalita.put("UK02UPrestazione04", "027");
    mappaIndiciNormalita.put("UK02UPrestazione05", "028");
    mappaIndiciNormalita.put("UK02UPrestazione06", "029");
    mappaIndiciNormalita.put("UK02UPrestazione07", "030");
    mappaIndiciNormalita.put("UK02UPrestazione08", "031");
    mappaIndiciNormalita.put("UK02UPrestazione09", "032");
    mappaIndiciNormalita.put("UK02UPrestazione10", "033");
    mappaIndiciNormalita.put("UK02UPrestazione11", "034");
    mappaIndiciNormalita.put("UK02UPrestazione12", "035");
    mappaIndiciNormalita.put("UK02UPrestazione13", "036");
    mappaIndiciNormalita.put("UK02UPrestazione14", "037");
    mappaIndiciNormalita.put("UK02UPrestazione15", "038");
    mappaIndiciNormalita.put("UK02UPrestazione16", "039");
    mappaIndiciNormalita.put("UK06UPrestazione01", "040");
    mappaIndiciNormalita.put("UK06UPrestazione02", "041");
    mappaIndiciNormalita.put("UK06UPrestazione03", "042");
    mappaIndiciNormalita.put("UK06UPrestazione04", "043");
    mappaIndiciNormalita.put("UK06UPrestazione05", "044");
    mappaIndiciNormalita.put("UK06UPrestazione06", "045");
    mappaIndiciNormalita.put("UK06UPrestazione07", "046");
    mappaIndiciNormalita.put("UK06UPrestazione08", "047");
    mappaIndiciNormalita.put("UK06UPrestazione09", "048");
    mappaIndiciNormalita.put("UK06UPrestazione10", "049");
    mappaIndiciNormalita.put("UK06UPrestazione11", "050");
    mappaIndiciNormalita.put("UK06UPrestazione12", "051");
    mappaIndiciNormalita.put("UK06UPrestazione13", "052");
    mappaIndiciNormalita.put("UK06UPrestazione14", "053");
    mappaIndiciNormalita.put("UK06UPrestazione15", "054");
    mappaIndiciNormalita.put("UK06UPrestazione16", "055");
    mappaIndiciNormalita.put("UK06UPrestazione17", "056");
    mappaIndiciNormalita.put("UK06UPrestazione18", "057");
    mappaIndiciNormalita.put("UK06UPrestazione19", "058");
    mappaIndiciNormalita.put("UK06UPrestazione20", "059");
    mappaIndiciNormalita.put("UK06UPrestazione21", "060");
    mappaIndiciNormalita.put("UK06UPrestazione22", "061");
    mappaIndiciNormalita.put("UK06UPrestazione23", "062");
    mappaIndiciNormalita.put("UK06UPrestazione24", "063");
    mappaIndiciNormalita.put("UK06UPrestazione25", "064");
    mappaIndiciNormalita.put("UK06UPrestazione26", "065");
    mappaIndiciNormalita.put("UK06UPrestazione27", "066");
    mappaIndiciNormalita.put("UK06UPrestazione28", "067");
    mappaIndiciNormalita.put("UK06UPrestazione29", "068");
    mappaIndiciNormalita.put("UK17UPrestazione01", "069");
    mappaIndiciNormalita.put("UK17UPrestazione02", "070");
    mappaIndiciNormalita.put("UK17UPrestazione03", "071");
    mappaIndiciNormalita.put("UK17UPrestazione04", "072");
    mappaIndiciNormalita.put("UK17UPrestazione05", "073");
    mappaIndiciNormalita.put("UK17UPrestazione06", "074");
    mappaIndiciNormalita.put("UK17UPrestazione07", "075");
    mappaIndiciNormalita.put("UK17UPrestazione08", "076");
    mappaIndiciNormalita.put("UK17UPrestazione09", "077");
    mappaIndiciNormalita.put("UK17UPrestazione10", "078");
    mappaIndiciNormalita.put("UK17UPrestazione11", "079");
    mappaIndiciNormalita.put("UK17UPrestazione12", "080");
    mappaIndiciNormalita.put("UK17UPrestazione13", "081");
    
    return mappaIndiciNormalita;
  }

  
  /**
   * Ritorna il codice associato ad un indicatore di coerenza:
   * KC{Numero}
   *
   * @param nomeIndicatore java.lang.String
   * @return java.lang.String
   */
  public static String getCodiceIndicatoreCoerenza(String nomeIndicatore) {
    // An indicator name missing from the coerenza map makes get return null, and
    // StringBuffer.append of a null String appends the text "null", so the result is "KCnull"
    // rather than an exception. Example: "CostiKm" gives "KC003".
    return new StringBuffer("KC").append(
        (String)s_mappaIndiciCoerenza.get(nomeIndicatore)).
        toString();
  }
  
  /**
   * Ritorna il codice associato ad un indicatore di normalita:
   * KR{Numero} se ricalcolo e KN{Numero} altrimenti
   *
   * @param nomeIndicatore java.lang.String
   * @return java.lang.String
   */
  public static String getCodiceIndicatoreNormalita(String nomeIndicatore, boolean isRicalcolo) {
    // The same null rule applies: an unknown name yields "KRnull" or "KNnull". Example:
    // "RendOraNE" gives "KR008" when isRicalcolo is true and "KN008" otherwise.
    if (isRicalcolo)
      return new StringBuffer("KR").append(
          (String)s_mappaIndiciNormalita.get(nomeIndicatore)).
          toString();
    else
      return new StringBuffer("KN").append(
        (String)s_mappaIndiciNormalita.get(nomeIndicatore)).
        toString();
  }
  
  public static boolean isStudioConCorrettivoCarburante(String codStudio) {
      // The exact codes are matched case-insensitively, but the prefix checks cover only the
      // all-upper and all-lower forms, so a mixed-case "Ug61..." returns false. A null code throws
      // NullPointerException.
      if (codStudio.equalsIgnoreCase("TG90U") || codStudio.startsWith("UG61") || codStudio.startsWith("ug61")
              || codStudio.equalsIgnoreCase("UG68U") || codStudio.startsWith("UG72") || codStudio.startsWith("ug72"))
      
        return true;
      else
          return false;
      
      
  }

}
