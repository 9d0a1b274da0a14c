package zallavo.IDTE.studi2009.gericomotore.calcolo;
import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2009.modelEntity.IConst_risorse;
import java.util.Hashtable;

/**
 * Abstract base for a calculation. Each instance holds its own table of economic indicators, keyed
 * by study code. Some entries in that table depend on the study code and income type in effect
 * when the table is filled.
 */
public abstract class Calcolo implements ICalcolo, IEsito, GericoConstants, IConst_risorse {
    /**
     * Maps a study code to the names of the indicators computed for it. Neither keys nor values
     * may be null, since Hashtable rejects both. A lookup for a code with no entry returns null,
     * not an empty array. So callers must handle null for codes that are absent or skipped by the
     * income-type rules below.
     */
    private Hashtable<String, String[]> tabellaIndicatoriEconomici = new Hashtable<String, String[]>();

    /*
     * Fills the table of economic indicators for each study code; for some study
     * codes the indicator list depends on the income type of the current study.
     */
    private void impostaIndicatoriPerStudio() {
        // Each put stores a new array in the order written, and nothing here sorts or deduplicates
        // it. Lists vary in length from one name (for example SG73A) up to six (for example
        // UG55U). Code reading a list must therefore use its length rather than assume a fixed
        // count. A second put with the same key silently replaces the earlier list.
        tabellaIndicatoriEconomici.put("TD23U", new String[]{"DuScorte", "ValAdd", "MolVen", "Ricarico"});
        tabellaIndicatoriEconomici.put("TD05U", new String[]{"DuScorte", "ValAdd", "MolVen", "ResaCap"});
        tabellaIndicatoriEconomici.put("TD11U", new String[]{"DuScorte", "ValAdd", "MolVen", "ResaCap"});
        tabellaIndicatoriEconomici.put("TD15U", new String[]{"DuScorte", "ValAdd", "MolVen", "ResaCap"});
        tabellaIndicatoriEconomici.put("TD31U", new String[]{"DuScorte", "ValAdd", "MolVen", "ResaCap"});
        tabellaIndicatoriEconomici.put("TD30U", new String[]{"Ricarico", "ValAdd", "MolVen", "ResaCap"});
        tabellaIndicatoriEconomici.put("TD17U", new String[]{"DuScorte", "ValAdd", "MolVen", "ResaCap"});
        // This group of TD codes adds MolAdd and uses ResaCapVal in place of ResaCap, giving five
        // names instead of four.
        tabellaIndicatoriEconomici.put("TD39U", new String[]{"DuScorte", "ValAdd", "MolAdd", "MolVen", "ResaCapVal"});
        tabellaIndicatoriEconomici.put("TD40U", new String[]{"DuScorte", "ValAdd", "MolAdd", "MolVen", "ResaCapVal"});
        tabellaIndicatoriEconomici.put("TD41U", new String[]{"DuScorte", "ValAdd", "MolAdd", "MolVen", "ResaCapVal"});
        tabellaIndicatoriEconomici.put("TD42U", new String[]{"DuScorte", "ValAdd", "MolAdd", "MolVen", "ResaCapVal"});
        tabellaIndicatoriEconomici.put("TD43U", new String[]{"DuScorte", "ValAdd", "MolAdd", "MolVen", "ResaCapVal"});
        tabellaIndicatoriEconomici.put("TD44U", new String[]{"DuScorte", "ValAdd", "MolAdd", "MolVen", "ResaCapVal"});
        // TD45U carries only four names, without the ResaCapVal that its neighbours in this group
        // have.
        tabellaIndicatoriEconomici.put("TD45U", new String[]{"DuScorte", "ValAdd", "MolAdd", "MolVen"});
        tabellaIndicatoriEconomici.put("TD46U", new String[]{"DuScorte", "ValAdd", "MolAdd", "MolVen", "ResaCapVal"});
        tabellaIndicatoriEconomici.put("TD49U", new String[]{"DuScorte", "ValAdd", "MolAdd", "MolVen", "ResaCapVal"});
        tabellaIndicatoriEconomici.put("SM23U", new String[]{"RotMag", "MolVen", "ValAdd"});
        tabellaIndicatoriEconomici.put("SM26U", new String[]{"Ricarico", "ProdAdd"});
        tabellaIndicatoriEconomici.put("TM41U", new String[]{"DuScorte", "ValAdd", "MolAdd", "MolVen"});
        tabellaIndicatoriEconomici.put("TM34U", new String[]{"RotMag", "MolVen", "ValAdd", "Ricarico"});
        tabellaIndicatoriEconomici.put("TM80U", new String[]{"ValAdd", "MolAdd", "Ricarico"});
        tabellaIndicatoriEconomici.put("TM82U", new String[]{"DuScorte", "ValAdd", "MolAdd", "MolVen"});
        tabellaIndicatoriEconomici.put("TM83U", new String[]{"DuScorte", "ValAdd", "MolAdd", "MolVen"});
        tabellaIndicatoriEconomici.put("TM84U", new String[]{"DuScorte", "MolAdd", "Ricarico", "ValAdd"});
        tabellaIndicatoriEconomici.put("TM85U", new String[]{"ValAdd", "MolAdd", "Ricarico"});
        tabellaIndicatoriEconomici.put("TM86U", new String[]{"DuScorte", "ValAdd", "MolAdd", "Ricarico"});
        tabellaIndicatoriEconomici.put("UD12U", new String[]{"DuScorte", "ValAdd", "MolAdd", "ResaCapVal", "MolVen"});
        // SG73A has a single indicator, so its array has length 1.
        tabellaIndicatoriEconomici.put("SG73A", new String[]{"ProdAdd"});
        tabellaIndicatoriEconomici.put("TM13U", new String[]{"ValAdd"});
        tabellaIndicatoriEconomici.put("TM48U", new String[]{"RotMag", "Ricarico", "ProdAdd"});
        tabellaIndicatoriEconomici.put("TM24U", new String[]{"RotMag", "ValAdd", "MolVen", "Ricarico"});
        tabellaIndicatoriEconomici.put("TM40B", new String[]{"ProdAdd", "DuScorte", "Ricarico"});
        tabellaIndicatoriEconomici.put("TM39U", new String[]{"RotMag", "Ricarico", "ProdAdd"});
        tabellaIndicatoriEconomici.put("TM46U", new String[]{"RotMag", "MolVen", "ValAdd"});
        tabellaIndicatoriEconomici.put("TM31U", new String[]{"RotMag", "MolVen", "ValAdd"});
        tabellaIndicatoriEconomici.put("TM45U", new String[]{"RotMag", "ProdAdd", "Ricarico"});
        tabellaIndicatoriEconomici.put("SM87U", new String[]{"RotMag", "Ricarico", "ProdAdd"});
        tabellaIndicatoriEconomici.put("SM88U", new String[]{"RotMag", "MolVen", "ValAdd"});
        // First of the income-type rules. The entry for TK19U is put only when the current study
        // is TK19U and getTipoReddito() is 1 or 2. With type 1 the list is {"ValOraAdd"}, and with
        // type 2 it is {"ResaOra"}. For any other income type, or when the current study is a
        // different code, no TK19U key is added at all. The same pattern repeats for every
        // conditional block below, so these codes are present only for the study being calculated.
        if (getCodiceStudio().equals("TK19U") && getTipoReddito() == 1) {
            tabellaIndicatoriEconomici.put("TK19U", new String[]{"ValOraAdd"});
        } else if (getCodiceStudio().equals("TK19U") && getTipoReddito() == 2) {
            tabellaIndicatoriEconomici.put("TK19U", new String[]{"ResaOra"});
        }
        tabellaIndicatoriEconomici.put("TM44U", new String[]{"RotMag", "Ricarico", "ProdAdd"});
        tabellaIndicatoriEconomici.put("TM42U", new String[]{"RotMag", "Ricarico", "ProdAdd"});
        tabellaIndicatoriEconomici.put("TM43U", new String[]{"RotMag", "ValAdd", "Ricarico"});
        tabellaIndicatoriEconomici.put("TM33U", new String[]{"RotMag", "ValAdd", "MolVen", "Ricarico"});
        tabellaIndicatoriEconomici.put("TG90U", new String[]{"ValAdd", "MolAdd", "KgPescato"});
        tabellaIndicatoriEconomici.put("TG92U", new String[]{"ValAdd", "MolAdd", "RedBeniMob"});
        // Example: if the study is TG41U with income type 2, the table maps TG41U to {"ResaOra",
        // "RedOraProf"}. With income type 3 there is no TG41U key, and a lookup returns null.
        if (getCodiceStudio().equals("TG41U") && getTipoReddito() == 1) {
            tabellaIndicatoriEconomici.put("TG41U", new String[]{"ValAdd", "MolAdd"});
        } else if (getCodiceStudio().equals("TG41U") && getTipoReddito() == 2) {
            tabellaIndicatoriEconomici.put("TG41U", new String[]{"ResaOra", "RedOraProf"});
        }
        // For TG91U the two income types share no indicator names. Type 1 lists three names and
        // type 2 lists two.
        if (getCodiceStudio().equals("TG91U") && getTipoReddito() == 1) {
            tabellaIndicatoriEconomici.put("TG91U", new String[]{"ValAdd", "InCosRic", "MolAdd"});
        } else if (getCodiceStudio().equals("TG91U") && getTipoReddito() == 2) {
            tabellaIndicatoriEconomici.put("TG91U", new String[]{"ResaOra", "IncSpeCom"});
        }
        if (getCodiceStudio().equals("TG93U") && getTipoReddito() == 1) {
            tabellaIndicatoriEconomici.put("TG93U", new String[]{"ValAdd", "MolAdd"});
        } else if (getCodiceStudio().equals("TG93U") && getTipoReddito() == 2) {
            tabellaIndicatoriEconomici.put("TG93U", new String[]{"ResaOra", "RedOraProf"});
        }
        tabellaIndicatoriEconomici.put("TG95U", new String[]{"ValAdd", "MolAdd", "RedBeniMob"});
        tabellaIndicatoriEconomici.put("TG85U", new String[]{"ValAdd", "DuScorte", "InCosRic"});
        tabellaIndicatoriEconomici.put("TG81U", new String[]{"ValAdd", "ResaCap"});
        tabellaIndicatoriEconomici.put("TG88U", new String[]{"ValAdd", "RicMedPat"});
        if (getCodiceStudio().equals("TG87U") && getTipoReddito() == 1) {
            tabellaIndicatoriEconomici.put("TG87U", new String[]{"ValAdd"});
        } else if (getCodiceStudio().equals("TG87U") && getTipoReddito() == 2) {
            tabellaIndicatoriEconomici.put("TG87U", new String[]{"ResaOra"});
        }
        // For TG82U, income type 1 yields two names and type 2 only one.
        if (getCodiceStudio().equals("TG82U") && getTipoReddito() == 1) {
            tabellaIndicatoriEconomici.put("TG82U", new String[]{"ValOraAdd", "MolVen"});
        } else if (getCodiceStudio().equals("TG82U") && getTipoReddito() == 2) {
            tabellaIndicatoriEconomici.put("TG82U", new String[]{"ResaOra"});
        }
        tabellaIndicatoriEconomici.put("TG52U", new String[]{"ValAdd", "DuScorte", "MolRic"});
        tabellaIndicatoriEconomici.put("TG73A", new String[]{"ValAdd"});
        if (getCodiceStudio().equals("TG73B") && getTipoReddito() == 1) {
            tabellaIndicatoriEconomici.put("TG73B", new String[]{"ValAdd", "InCosRic"});
        } else if (getCodiceStudio().equals("TG73B") && getTipoReddito() == 2) {
            tabellaIndicatoriEconomici.put("TG73B", new String[]{"ResaOra"});
        }
        tabellaIndicatoriEconomici.put("TG76U", new String[]{"ValAdd", "DuScorte", "InCosRic"});
        if (getCodiceStudio().equals("TG53U") && getTipoReddito() == 1) {
            tabellaIndicatoriEconomici.put("TG53U", new String[]{"ValAdd", "MolRic"});
        } else if (getCodiceStudio().equals("TG53U") && getTipoReddito() == 2) {
            tabellaIndicatoriEconomici.put("TG53U", new String[]{"ResaOra"});
        }
        tabellaIndicatoriEconomici.put("TG54U", new String[]{"ValAdd", "InCosRic", "RicMedApp", "RicMedAppVin"});
        tabellaIndicatoriEconomici.put("TG79U", new String[]{"ResaCap", "ValAdd"});
        tabellaIndicatoriEconomici.put("SG98U", new String[]{"DuScorte", "ValAdd", "InCosRic"});
        tabellaIndicatoriEconomici.put("TG38U", new String[]{"DuScorte", "ValAdd", "MolVen"});
        tabellaIndicatoriEconomici.put("TG42U", new String[]{"ValAdd"});
        tabellaIndicatoriEconomici.put("TG89U", new String[]{"ValAdd", "InCosRic"});
        tabellaIndicatoriEconomici.put("TG83U", new String[]{"ValAdd"});
        tabellaIndicatoriEconomici.put("TG40U", new String[]{"ValAdd", "MolRic", "RicMqLocato"});
        tabellaIndicatoriEconomici.put("TG77U", new String[]{"ValAdd", "InCosRic"});
        tabellaIndicatoriEconomici.put("TG69U", new String[]{"Reddit", "ValAdd", "ValCap"});
        tabellaIndicatoriEconomici.put("TG78U",
                new String[]{"ValAdd", "InCosRic", "RicAttOrg", "MargIntComPac", "MargIntComSer"});
        tabellaIndicatoriEconomici.put("TG48U", new String[]{"ValAdd", "InCosRic"});
        tabellaIndicatoriEconomici.put("UG39U", new String[]{"ValAdd", "MolAdd", "ProvCom", "ProvLoc"});
        tabellaIndicatoriEconomici.put("UG44U", new String[]{"DuScorte", "ValAdd", "MolAdd", "RicPres", "TasMed"});
        // The UG61 variants each get their own array with identical contents. The order of puts
        // for different keys has no effect on a Hashtable, so UG61F appearing after UG61H changes
        // nothing.
        tabellaIndicatoriEconomici.put("UG61A", new String[]{"ValAdd", "RedBeniMob", "ProvVen"});
        tabellaIndicatoriEconomici.put("UG61B", new String[]{"ValAdd", "RedBeniMob", "ProvVen"});
        tabellaIndicatoriEconomici.put("UG61C", new String[]{"ValAdd", "RedBeniMob", "ProvVen"});
        tabellaIndicatoriEconomici.put("UG61D", new String[]{"ValAdd", "RedBeniMob", "ProvVen"});
        tabellaIndicatoriEconomici.put("UG61E", new String[]{"ValAdd", "RedBeniMob", "ProvVen"});
        tabellaIndicatoriEconomici.put("UG61G", new String[]{"ValAdd", "RedBeniMob", "ProvVen"});
        tabellaIndicatoriEconomici.put("UG61H", new String[]{"ValAdd", "RedBeniMob", "ProvVen"});
        tabellaIndicatoriEconomici.put("UG61F", new String[]{"ValAdd", "RedBeniMob", "ProvVen"});
        tabellaIndicatoriEconomici.put("UG66U", new String[]{"ValAdd", "MolVen", "RedBeniMob", "MolAdd"});
        tabellaIndicatoriEconomici.put("UG67U",
                new String[]{"DuScorte", "ValAdd", "MolAdd", "ResaConsumi", "ResaBeniMob"});
        // Both income-type lists for UG74U end with RedBeniMob. Only the first two names depend on
        // the income type.
        if (getCodiceStudio().equals("UG74U") && getTipoReddito() == 1) {
            tabellaIndicatoriEconomici.put("UG74U", new String[]{"ValAdd", "MolAdd", "RedBeniMob"});
        } else if (getCodiceStudio().equals("UG74U") && getTipoReddito() == 2) {
            tabellaIndicatoriEconomici.put("UG74U", new String[]{"ResaOra", "RedOraProf", "RedBeniMob"});
        }
        tabellaIndicatoriEconomici.put("UM01U", new String[]{"DuScorte", "ValAdd", "MolAdd", "Ricarico", "ResaSupVal"});
        tabellaIndicatoriEconomici.put("UM02U", new String[]{"DuScorte", "ValAdd", "MolAdd", "Ricarico", "ResaSupVal"});
        tabellaIndicatoriEconomici.put("UM27A", new String[]{"DuScorte", "ValAdd", "MolAdd", "Ricarico", "ResaSupVal"});
        // The UM03 variants use the per-day names ValAddGio and MolAddGio instead of ValAdd and
        // MolAdd.
        tabellaIndicatoriEconomici.put("UM03A", new String[]{"DuScorte", "ValAddGio", "MolAddGio", "Ricarico"});
        tabellaIndicatoriEconomici.put("UM03B", new String[]{"DuScorte", "ValAddGio", "MolAddGio", "Ricarico"});
        tabellaIndicatoriEconomici.put("UM03C", new String[]{"DuScorte", "ValAddGio", "MolAddGio", "Ricarico"});
        tabellaIndicatoriEconomici.put("UM03D", new String[]{"DuScorte", "ValAddGio", "MolAddGio", "Ricarico"});
        tabellaIndicatoriEconomici.put("UM04U", new String[]{"DuScorte", "ValAdd", "MolAdd", "Ricarico"});
        tabellaIndicatoriEconomici.put("UM05U", new String[]{"DuScorte", "ValAdd", "MolAdd", "Ricarico", "ResaSupVal"});
        tabellaIndicatoriEconomici.put("UM15A", new String[]{"DuScorte", "ValAdd", "MolAdd", "Ricarico"});
        tabellaIndicatoriEconomici.put("UM07U", new String[]{"DuScorte", "ValAdd", "MolAdd", "Ricarico"});
        tabellaIndicatoriEconomici.put("UM27B", new String[]{"DuScorte", "ValAdd", "MolAdd", "Ricarico", "ResaSup"});
        tabellaIndicatoriEconomici.put("UM28U", new String[]{"DuScorte", "ValAdd", "MolAdd", "ResaSupVal", "Ricarico"});
        tabellaIndicatoriEconomici.put("UM40A", new String[]{"DuScorte", "ValAdd", "MolAdd", "Ricarico"});
        // TK26U and TG94U follow the same split as TG41U: {"ValAdd", "MolAdd"} for type 1 and
        // {"ResaOra", "RedOraProf"} for type 2.
        if (getCodiceStudio().equals("TK26U") && getTipoReddito() == 1) {
            tabellaIndicatoriEconomici.put("TK26U", new String[]{"ValAdd", "MolAdd"});
        } else if (getCodiceStudio().equals("TK26U") && getTipoReddito() == 2) {
            tabellaIndicatoriEconomici.put("TK26U", new String[]{"ResaOra", "RedOraProf"});
        }
        if (getCodiceStudio().equals("TG94U") && getTipoReddito() == 1) {
            tabellaIndicatoriEconomici.put("TG94U", new String[]{"ValAdd", "MolAdd"});
        } else if (getCodiceStudio().equals("TG94U") && getTipoReddito() == 2) {
            tabellaIndicatoriEconomici.put("TG94U", new String[]{"ResaOra", "RedOraProf"});
        }
        // Unlike its neighbours, TK27U is put unconditionally. It gets the same list whatever the
        // study code or income type.
        tabellaIndicatoriEconomici.put("TK27U", new String[]{"ResaOra", "RedOraProf"});
        // For TK28U each income type yields a single, different name: ValGio for type 1 and
        // ResaGior for type 2.
        if (getCodiceStudio().equals("TK28U") && getTipoReddito() == 1) {
            tabellaIndicatoriEconomici.put("TK28U", new String[]{"ValGio"});
        } else if (getCodiceStudio().equals("TK28U") && getTipoReddito() == 2) {
            tabellaIndicatoriEconomici.put("TK28U", new String[]{"ResaGior"});
        }
        // SK30U is conditional, yet ResaCap is in both of its lists. The UK codes that follow are
        // unconditional and always receive the type-2-style list {"IncCosComp", "ResaOra",
        // "ResaCap"}.
        if (getCodiceStudio().equals("SK30U") && getTipoReddito() == 1) {
            tabellaIndicatoriEconomici.put("SK30U", new String[]{"ValOraAdd", "MolVen", "ResaCap"});
        } else if (getCodiceStudio().equals("SK30U") && getTipoReddito() == 2) {
            tabellaIndicatoriEconomici.put("SK30U", new String[]{"IncCosComp", "ResaOra", "ResaCap"});
        }
        tabellaIndicatoriEconomici.put("UK03U", new String[]{"IncCosComp", "ResaOra", "ResaCap"});
        tabellaIndicatoriEconomici.put("UK04U", new String[]{"IncCosComp", "ResaOra", "ResaCap"});
        tabellaIndicatoriEconomici.put("UK05U", new String[]{"IncCosComp", "ResaOra", "ResaCap"});
        tabellaIndicatoriEconomici.put("UK18U", new String[]{"IncCosComp", "ResaOra", "ResaCap"});
        // Both income-type lists for UK21U end with ResaRiu. Only the first name changes with the
        // income type.
        if (getCodiceStudio().equals("UK21U") && getTipoReddito() == 1) {
            tabellaIndicatoriEconomici.put("UK21U", new String[]{"ValOraAdd", "ResaRiu"});
        } else if (getCodiceStudio().equals("UK21U") && getTipoReddito() == 2) {
            tabellaIndicatoriEconomici.put("UK21U", new String[]{"ResaOra", "ResaRiu"});
        }
        // For TK23U and SG99U, type 2 yields {"ResaOra", "IncCosComp"}. Type 1 gives a different
        // pair for each code.
        if (getCodiceStudio().equals("TK23U") && getTipoReddito() == 1) {
            tabellaIndicatoriEconomici.put("TK23U", new String[]{"ValAdd", "Reddit"});
        } else if (getCodiceStudio().equals("TK23U") && getTipoReddito() == 2) {
            tabellaIndicatoriEconomici.put("TK23U", new String[]{"ResaOra", "IncCosComp"});
        }
        if (getCodiceStudio().equals("SG99U") && getTipoReddito() == 1) {
            tabellaIndicatoriEconomici.put("SG99U", new String[]{"ValAdd", "InCosRic"});
        } else if (getCodiceStudio().equals("SG99U") && getTipoReddito() == 2) {
            tabellaIndicatoriEconomici.put("SG99U", new String[]{"ResaOra", "IncCosComp"});
        }
        // TK24U holds the same three names as TK25U but in a different order. The stored order is
        // kept as written.
        tabellaIndicatoriEconomici.put("TK24U", new String[]{"ResaOra", "ResaCap", "IncCosComp"});
        tabellaIndicatoriEconomici.put("TK25U", new String[]{"IncCosComp", "ResaOra", "ResaCap"});
        tabellaIndicatoriEconomici.put("TK04U", new String[]{"ResaOra"});
        tabellaIndicatoriEconomici.put("TK18U", new String[]{"ResaOra"});
        tabellaIndicatoriEconomici.put("TK05U", new String[]{"ResaOra"});
        tabellaIndicatoriEconomici.put("TK03U", new String[]{"ResaOra"});
        tabellaIndicatoriEconomici.put("TK29U", new String[]{"ResaOra", "IncSpeCom", "ResaCap"});
        tabellaIndicatoriEconomici.put("TM17U", new String[]{"Ricarico", "RotMag", "ValAdd"});
        tabellaIndicatoriEconomici.put("TM36U", new String[]{"ValAdd", "MolVen", "RotMag"});
        tabellaIndicatoriEconomici.put("TG96U", new String[]{"ValAdd", "MolAdd", "ResaCapVal"});
        tabellaIndicatoriEconomici.put("UD02U", new String[]{"DuScorte", "Ricarico", "ValAdd", "MolAdd", "ResaCapVal"});
        tabellaIndicatoriEconomici.put("TD06U", new String[]{"DuScorte", "ValAdd", "MolVen"});
        tabellaIndicatoriEconomici.put("TD25U", new String[]{"DuScorte", "MolVen", "ValAdd"});
        tabellaIndicatoriEconomici.put("TM37U", new String[]{"RotMag", "MolVen", "ValAdd"});
        tabellaIndicatoriEconomici.put("UG72A", new String[]{"ValAdd", "MolAdd", "ResaKm", "CostiKm"});
        tabellaIndicatoriEconomici.put("UG72B", new String[]{"ValAdd", "MolAdd", "ResaKm", "CostiKm"});
        tabellaIndicatoriEconomici.put("TD29U", new String[]{"DuScorte", "ValAdd", "MolVen"});
        tabellaIndicatoriEconomici.put("TD36U", new String[]{"DuScorte", "MolVen", "ValAdd"});
        tabellaIndicatoriEconomici.put("TM11U", new String[]{"RotMag", "MolVen", "ValAdd", "Ricarico"});
        tabellaIndicatoriEconomici.put("TM12U", new String[]{"RotMag", "ProdAdd", "Ricarico"});
        tabellaIndicatoriEconomici.put("TK22U", new String[]{"ResaOra"});
        tabellaIndicatoriEconomici.put("TK10U", new String[]{"ResaOra", "ResaCap"});
        tabellaIndicatoriEconomici.put("TD22U", new String[]{"DuScorte", "MolVen", "ValAdd"});
        tabellaIndicatoriEconomici.put("TD37U", new String[]{"DuScorte", "MolVen", "ValAdd"});
        tabellaIndicatoriEconomici.put("TG46U", new String[]{"DuScorte", "InCosRic", "ValOraAdd"});
        tabellaIndicatoriEconomici.put("TM23U", new String[]{"MolVen", "ValAdd", "RotMag"});
        tabellaIndicatoriEconomici.put("UD01U", new String[]{"DuScorte", "ValAdd", "MolAdd", "ResaCapVal", "Ricarico"});
        tabellaIndicatoriEconomici.put("UD07A", new String[]{"DuScorte", "ValAdd", "MolAdd", "MolVen", "ResaCapVal"});
        tabellaIndicatoriEconomici.put("UD07B", new String[]{"DuScorte", "ValAdd", "MolAdd", "MolVen", "ResaCapVal"});
        tabellaIndicatoriEconomici.put("UD08U", new String[]{"DuScorte", "ValAdd", "MolAdd", "MolVen", "ResaCapVal"});
        tabellaIndicatoriEconomici.put("UD10B", new String[]{"DuScorte", "ValAdd", "MolAdd", "MolVen", "ResaCapVal"});
        tabellaIndicatoriEconomici.put("UD13U", new String[]{"DuScorte", "ValAdd", "MolAdd", "MolVen", "ResaCapVal"});
        tabellaIndicatoriEconomici.put("UD14U", new String[]{"DuScorte", "ValAdd", "MolAdd", "MolVen", "ResaCapVal"});
        tabellaIndicatoriEconomici.put("UD18U", new String[]{"DuScorte", "ValAdd", "MolAdd", "MolVen", "ResaCapVal"});
        tabellaIndicatoriEconomici.put("UD34U", new String[]{"DuScorte", "ValAdd", "MolAdd", "MolVen", "ResaCapVal"});
        tabellaIndicatoriEconomici.put("UD06U", new String[]{"DuScorte", "ValAdd", "MolAdd", "MolVen", "ResaCapVal"});
        tabellaIndicatoriEconomici.put("UK02U", new String[]{"ResaOra", "IncCosComp", "ResaCap"});
        tabellaIndicatoriEconomici.put("UK06U", new String[]{"ResaOra", "IncCosComp", "ResaCap"});
        tabellaIndicatoriEconomici.put("UK17U", new String[]{"ResaOra", "IncCosComp", "ResaCap"});
        tabellaIndicatoriEconomici.put("TG57U", new String[]{"MolVen", "IncCvProd"});
        tabellaIndicatoriEconomici.put("TM81U", new String[]{"DuScorte", "Ricarico", "ValAdd", "MolAdd"});
        tabellaIndicatoriEconomici.put("UK01U", new String[]{"ResaOra"});
        tabellaIndicatoriEconomici.put("UD04A", new String[]{"ValAdd", "MolAdd", "MolVen", "ResaCapVal"});
        tabellaIndicatoriEconomici.put("UD04B", new String[]{"ValAdd", "MolAdd", "MolVen", "ResaCapVal", "DuScorte"});
        tabellaIndicatoriEconomici.put("UD09A", new String[]{"ValAdd", "MolAdd", "MolVen", "ResaCapVal", "DuScorte"});
        tabellaIndicatoriEconomici.put("UD09B", new String[]{"ValAdd", "MolAdd", "MolVen", "ResaCapVal", "DuScorte"});
        tabellaIndicatoriEconomici.put("UG68U", new String[]{"ValAdd", "MolAdd", "CostiKm", "ProdCap"});
        tabellaIndicatoriEconomici.put("UG50U", new String[]{"ValAdd", "MolAdd", "RedBeniMob", "Reddit"});
        tabellaIndicatoriEconomici.put("UG51U", new String[]{"ValAdd", "MolAdd"});
        // UG55U is one of the six-name lists.
        tabellaIndicatoriEconomici.put("UG55U",
                new String[]{"DuScorte", "ValAdd", "MolAdd", "RicServ", "IncCvProd", "NumServAdd"});
        tabellaIndicatoriEconomici.put("UG70U", new String[]{"ValAdd", "MolAdd", "RedBeniMob", "RicMedOra"});
        tabellaIndicatoriEconomici.put("UG75U", new String[]{"ValAdd", "MolAdd", "RedBeniMob", "IncCvProd"});
        tabellaIndicatoriEconomici.put("UM08U", new String[]{"ValAdd", "MolAdd", "Ricarico", "DuScorte"});
        // UM09A and UM09B share the first four names. Each adds two of its own at the end.
        tabellaIndicatoriEconomici.put("UM09A",
                new String[]{"DuScorte", "Ricarico", "ValAdd", "MolAdd", "ProvAutoN", "ProvAutoU"});
        tabellaIndicatoriEconomici.put("UM21A", new String[]{"DuScorte", "Ricarico", "ValAdd", "MolAdd"});
        tabellaIndicatoriEconomici.put("UM21B", new String[]{"DuScorte", "Ricarico", "ValAdd", "MolAdd"});
        tabellaIndicatoriEconomici.put("UM21C", new String[]{"DuScorte", "Ricarico", "ValAdd", "MolAdd"});
        tabellaIndicatoriEconomici.put("UM21D", new String[]{"DuScorte", "Ricarico", "ValAdd", "MolAdd"});
        tabellaIndicatoriEconomici.put("UM21E", new String[]{"DuScorte", "Ricarico", "ValAdd", "MolAdd"});
        tabellaIndicatoriEconomici.put("UM06A", new String[]{"DuScorte", "Ricarico", "ValAdd", "MolAdd"});
        tabellaIndicatoriEconomici.put("UM06B", new String[]{"DuScorte", "Ricarico", "ValAdd", "MolAdd"});
        tabellaIndicatoriEconomici.put("UM09B",
                new String[]{"DuScorte", "Ricarico", "ValAdd", "MolAdd", "DuScorteRicambi", "RicaricoRicambi"});
        tabellaIndicatoriEconomici.put("UM10U", new String[]{"ValAdd", "MolAdd", "Ricarico", "DuScorte"});
        tabellaIndicatoriEconomici.put("UM20U", new String[]{"DuScorte", "Ricarico", "ValAdd", "MolAdd"});
        tabellaIndicatoriEconomici.put("UM22A", new String[]{"DuScorte", "MolVen", "ValAdd", "MolAdd"});
        tabellaIndicatoriEconomici.put("UM22B", new String[]{"DuScorte", "Ricarico", "ValAdd", "MolAdd"});
        tabellaIndicatoriEconomici.put("UM22C", new String[]{"ValAdd", "MolAdd", "Ricarico", "DuScorte"});
        tabellaIndicatoriEconomici.put("UM25A", new String[]{"ValAdd", "MolAdd", "Ricarico", "DuScorte"});
        tabellaIndicatoriEconomici.put("UM25B", new String[]{"ValAdd", "MolAdd", "Ricarico", "DuScorte"});
        tabellaIndicatoriEconomici.put("UM29U", new String[]{"DuScorte", "Ricarico", "ValAdd", "MolAdd"});
        tabellaIndicatoriEconomici.put("UM30U", new String[]{"DuScorte", "Ricarico", "ValAdd", "MolAdd"});
        tabellaIndicatoriEconomici.put("UM15B", new String[]{"DuScorte", "Ricarico", "ValAdd", "MolAdd"});
        tabellaIndicatoriEconomici.put("UM16U", new String[]{"DuScorte", "Ricarico", "ValAdd", "MolAdd"});
        tabellaIndicatoriEconomici.put("UM18A", new String[]{"DuScorte", "Ricarico", "ValAdd", "MolAdd"});
        tabellaIndicatoriEconomici.put("UM18B", new String[]{"DuScorte", "Ricarico", "ValAdd", "MolAdd"});
        tabellaIndicatoriEconomici.put("UM19U", new String[]{"DuScorte", "MolVen", "ValAdd", "MolAdd"});
        tabellaIndicatoriEconomici.put("UM32U", new String[]{"DuScorte", "Ricarico", "ValAdd", "MolAdd"});
        tabellaIndicatoriEconomici.put("UM35U", new String[]{"DuScorte", "Ricarico", "ValAdd", "MolAdd"});
        tabellaIndicatoriEconomici.put("TM47U", new String[]{"DuScorte", "Ricarico", "ValAdd", "MolAdd"});
        tabellaIndicatoriEconomici.put("UK20U", new String[]{"ResaOra"});
        tabellaIndicatoriEconomici.put("UK56U", new String[]{"ResaOra", "IncSpeCom"});
        tabellaIndicatoriEconomici.put("UD03U", new String[]{"ValAdd", "MolAdd", "ResaCapVal", "MolVen", "DuScorte"});
        tabellaIndicatoriEconomici.put("UD16U", new String[]{"ValAdd", "MolAdd", "MolVen", "ResaCapVal", "DuScorte"});
        tabellaIndicatoriEconomici.put("UD19U", new String[]{"ValAdd", "MolAdd", "MolVen", "ResaCapVal", "DuScorte"});
        tabellaIndicatoriEconomici.put("UD20U", new String[]{"ValAdd", "MolAdd", "MolVen", "ResaCapVal", "DuScorte"});
        tabellaIndicatoriEconomici.put("UD21U", new String[]{"ValAdd", "MolAdd", "DuScorte", "ResaCapVal", "MolVen"});
        tabellaIndicatoriEconomici.put("UD24U", new String[]{"ValAdd", "MolAdd", "DuScorte", "ResaCapVal", "MolVen"});
        tabellaIndicatoriEconomici.put("UD26U", new String[]{"ValAdd", "MolAdd", "DuScorte", "ResaCapVal", "MolVen"});
        tabellaIndicatoriEconomici.put("UD27U", new String[]{"ValAdd", "MolAdd", "DuScorte", "ResaCapVal", "MolVen"});
        tabellaIndicatoriEconomici.put("UD28U", new String[]{"ValAdd", "MolAdd", "MolVen", "ResaCapVal", "DuScorte"});
        tabellaIndicatoriEconomici.put("UD32U", new String[]{"ValAdd", "MolAdd", "MolVen", "DuScorte", "ResaCapVal"});
        tabellaIndicatoriEconomici.put("UD33U", new String[]{"ValAdd", "MolAdd", "DuScorte", "ResaCapVal", "MolVen"});
        tabellaIndicatoriEconomici.put("UD35U", new String[]{"ValAdd", "MolAdd", "MolVen", "ResaCapVal", "DuScorte"});
        tabellaIndicatoriEconomici.put("UD38U", new String[]{"ValAdd", "MolAdd", "MolVen", "ResaCapVal", "DuScorte"});
        tabellaIndicatoriEconomici.put("UD47U", new String[]{"ValAdd", "MolAdd", "MolVen", "ResaCapVal", "DuScorte"});
        tabellaIndicatoriEconomici.put("UG31U", new String[]{"DuScorte", "ValAdd", "MolAdd", "ResaCapVal", "MolVen"});
        tabellaIndicatoriEconomici.put("UG33U", new String[]{"ValAdd", "MolAdd", "RedBeniMob", "DuScorte"});
        tabellaIndicatoriEconomici.put("UG34U", new String[]{"DuScorte", "ValAdd", "MolAdd", "ResaConsumi"});
        tabellaIndicatoriEconomici.put("UG36U",
                new String[]{"ValAdd", "MolAdd", "Ricarico", "DuScorte", "NumPostAdd", "ResaConsumi"});
        tabellaIndicatoriEconomici.put("UG37U", new String[]{"ValAdd", "MolAdd", "Ricarico", "ResaConsumi", "DuScorte"});
        tabellaIndicatoriEconomici.put("UG58U", new String[]{"ValAdd", "MolAdd", "RicPres", "DuScorte", "RedBeniMob"});
        tabellaIndicatoriEconomici.put("UG60U", new String[]{"ValAdd", "MolAdd", "InCosRic", "GiorTeo"});
        // For UK08U, income type 2 reduces the list to the single name ResaOra.
        if (getCodiceStudio().equals("UK08U") && getTipoReddito() == 1) {
            tabellaIndicatoriEconomici.put("UK08U", new String[]{"ValAdd", "MolAdd"});
        } else if (getCodiceStudio().equals("UK08U") && getTipoReddito() == 2) {
            tabellaIndicatoriEconomici.put("UK08U", new String[]{"ResaOra"});
        }
        // Both income-type lists for UK16U end with CompImAmmin and CompImGest. Only the leading
        // names depend on the income type. This is the last put, so after the method returns, the
        // table holds every unconditional code plus at most one conditional code: the current
        // study, and only when its income type is 1 or 2.
        if (getCodiceStudio().equals("UK16U") && getTipoReddito() == 1) {
            tabellaIndicatoriEconomici.put("UK16U", new String[]{"ValAdd", "MolAdd", "CompImAmmin", "CompImGest"});
        } else if (getCodiceStudio().equals("UK16U") && getTipoReddito() == 2) {
            tabellaIndicatoriEconomici.put("UK16U", new String[]{"ResaOra", "CompImAmmin", "CompImGest"});
        }
    }
}
