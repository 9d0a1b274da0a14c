/*
 * Checks and processes a batch of fixed-width sector-study records taken from a ColloquioUnico,
 * turning the problems it finds into Anomalia objects. liquidaRecord resets the per-run fields and
 * sorts the records by first character into Q, R, S, T, U and X lists. It then runs the study path
 * (verificaStudi) and after it the parameter path (verificaParametri). The study path groups each
 * S record with its matching T records, calculates a Posizione per group and compares its figures
 * with the declaration totals within a tolerance of 5; the parameter path does the same per U
 * record. The shared anomaly list also gates later steps, and scriviAnomalie writes it out at the
 * end.
 */
package zallavo.IDTE.studi2009.studi;

import zallavo.IDTE.generale2009.ColloquioUnico;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.TestInvisibile;
import zallavo.IDTE.studi2009.anomalie.Anomalia;
import zallavo.IDTE.studi2009.anomalie.ControlloFormaleException;
import zallavo.IDTE.studi2009.campi.CodAttModel;
import zallavo.IDTE.studi2009.campi.CodFiscModel;
import zallavo.IDTE.studi2009.campi.GericoModel;
import zallavo.IDTE.studi2009.campi.ProgressivoStudioModel;
import zallavo.IDTE.studi2009.campi.RangeNumericModel;
import zallavo.IDTE.studi2009.gericomotore.modelEntity.CalcoloSet;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;
import zallavo.IDTE.studi2009.modelSession.ChiaveAnnotazione;
import zallavo.IDTE.studi2009.modelSession.ChiaveStudio;
import zallavo.IDTE.studi2009.modelSession.Posizione;
import zallavo.IDTE.studi2009.utility.CreaChiave;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ModSettore {
    /**
     * Static identity strings: getDescrizione joins the description, version and version-date
     * strings into one readable line, while getVersione and getDataVersione return the compact
     * forms without separators. They are package-visible and not final, so other classes in the
     * package can change them.
     */
    static String STUDI_DESCRIZIONE = " Studi di Settore ";
    static String STUDI_VERSIONE = "1.0.4";
    static String STUDI_DATA_VERSIONE = "20/10/2009";
    static String STUDI_AREAST_VERSIONE = "010004";
    static String STUDI_AREAST_DATA_VERSIONE = "20102009";
    /**
     * Maps each ChiaveStudio to a Vector holding one S record followed by the T records that share
     * its key. verifica_ST builds it; verificaTipoReddito_ST and controlla_ST read it. It stays
     * null until verifica_ST reaches its grouping branch, so readers must only run after that
     * branch has executed.
     */
    private Hashtable h_Studi = null;
    /**
     * Per-type record lists filled by settaValori from v_recordStudi according to the first
     * character of each record. The study checks remove records from these lists as they are
     * grouped, so after verifica_ST they hold only the records left unmatched.
     */
    private Vector v_recordQ;
    private Vector v_recordR;
    private Vector v_recordS;
    private Vector v_recordT;
    private Vector v_recordU;
    private Vector v_recordX;
    /**
     * The full, unsplit record list from the ColloquioUnico. It is what AreaColloquioStudi
     * receives, and modificaRecord_SR rewrites its R and S entries in place.
     */
    private Vector v_recordStudi;
    /**
     * Scratch vector that holds the records of the group being processed. controlla_ST points it
     * at each h_Studi entry in turn and clears it once the group is done or rejected; verifica_QR
     * appends the Q, R and grouped records to it.
     */
    private Vector v_studi;
    private boolean b_bancheEPoste = false;
    /**
     * Copied from the ColloquioUnico by settaValori. When true, liquidaRecord stamps the forcing
     * flag into R and S records, and scriviAnomalie passes it to Anomalia.getRecordDgn together
     * with b_bancheEPoste.
     */
    private boolean b_confermaErrori = false;
    /**
     * When true, verifica_ST leaves X records in place and does not report leftover X records, and
     * verificaStudi calls controlla_QR instead of the type-of-income check and controlla_ST.
     */
    private boolean b_annotazioneSeparata = false;
    private int maxLivelloErrore = 0;
    /**
     * Collector for every Anomalia raised in a run, created anew by settaValori. Several steps
     * test its size instead of a local flag, so an anomaly from one position can stop processing
     * of all later study steps in the same run.
     */
    private Vector v_anomalie = null;
    private static final int initialCapacity = 1000;
    private boolean nonConforme_Q = false;
    private boolean nonConforme_S = false;
    private boolean nonConforme_U = false;
    /**
     * The position currently being worked on. It is shared state: isStudioDaImpresa,
     * isStudioForfettario, presenzaCauseEsclusione and verifica_StudiDichiarazione read it instead
     * of a parameter, so it must be set before those run. It is reset to null after each position.
     */
    Posizione posizione = null;
    private Vector v_test = null;
    /**
     * Number of S groups accepted into h_Studi by verifica_ST, used only in progress messages.
     * cont_posizioni_param counts parameter positions and is not reset by settaValori, so its
     * count keeps growing across calls on the same instance.
     */
    private int cont_posizioni = 0;
    private int cont_posizioni_param = 0;
    public boolean stampaMsg = false;
    /**
     * Bit mask copied from the ColloquioUnico: bit value 1 marks one group of declaration models
     * as flat-rate, bit value 2 marks another, as decoded by isStudioForfettario. Zero disables
     * the flat-rate case entirely.
     */
    private int info_forfettario;
    /**
     * Private and static, and this class only ever sets it to true (in settaValori, when Q or R
     * records appear together with S or T records). It is therefore shared by every instance in
     * the JVM and stays true once any batch has set it.
     */
    private static boolean presenza_ST = false;
    /**
     * When true, eseguiControlliAggiuntiviDaGerico lets every position through to the calculation,
     * and the type-of-income and additional declaration checks are skipped.
     */
    public boolean test5000 = false;
    public boolean testInvisibile = false;
    /**
     * Output file names for the calculation trace; liquidaRecord_invisibile replaces them with
     * names carrying a caller-given suffix.
     */
    public String nomeFile_Calcolo = "OutputCalcolo.txt";
    public String nomeFile_CalcoloDich = "OutputCalcoloDich.txt";
    /**
     * Reset to false by settaValori and set true only by verificaTipoReddito_ST.
     * verifica_StudiDichiarazione does nothing while it is false, so the declaration comparison
     * runs only when that check ran and passed.
     */
    private boolean eseguiControlliUnico = false;
    /**
     * Field codes of the studies model. Single codes such as CompensiAdeg_unico double as keys for
     * Posizione.getCampo; composite ones such as "F01201+F00901" are only labels, compared with
     * equalsIgnoreCase in stampaAnomalia_StudiDichiarazione to pick the declaration row and
     * written into the anomaly text.
     */
    public String Esistenze_unico = "F01201+F00901";
    public String EsistenzeUA_unico = "F00601";
    public String Rimanenze_unico = "F01301+F01001";
    public String RimanenzeUA_unico = "F00701";
    public String Costi_unico = "F01401+F01101";
    public String RicaviAggi_unico = "F00101+F00801";
    public String Adeguamento_unico = "F00301";
    public String CompensiAdeg_unico = "G00201";
    public String RicaviDich_unico = "Ricavi Dichiarati";
    public String Reddito_unico = "F02801";
    public String Adeguamento_iva = "F00301_iva";
    public String VolumeAffari_iva = "F03101";
    public String Imponibili_iva = "F03301";
    public String RicaviAggi_irap = "F00101+F00801_irap";
    public String Costi_irap = "F01101+F01401+F01501+F01601+F01701";
    public String Consumi_unico = "G00801";
    public String Compensi_unico = "G00101";
    public String Spese_unico = "G00501+G00601";
    public String CompensiTerzi_unico = "G00701";
    public String AltreSpese_unico = "G00901";
    public String ConsumiEAltreSpese_unico = "G00801+G00901";
    /**
     * Field codes of the parameters model, used the same way by verifica_UnicoParametri and
     * stampaAnomalia_UnicoParametri.
     */
    public String Esistenze_param = "P00101";
    public String EsistenzeUA_param = "P00301";
    public String Reddito_param = "P04701";
    public String Rimanenze_param = "P00501";
    public String RimanenzeUA_param = "P00701";
    public String Costi_param = "P00901";
    public String Adeguamento_param = "P03601";
    public String VolumeAffari_iva_param = "P02601";
    public String Imponibili_iva_param = "P02801";
    /**
     * Declaration model numbers compared with ColloquioUnico.getModello_F and getModello_G when
     * choosing which declaration row to name in an anomaly. isStudioForfettario uses its own
     * literal model numbers, not these.
     */
    public int MODELLO_PF = 1;
    public int MODELLO_SP = 2;
    public int MODELLO_SC = 3;
    public int MODELLO_ENC = 4;
    /**
     * Accounting regime numbers compared with getRegime_F and getRegime_G.
     * verifica_StudiDichiarazione skips its checks when getRegime_F equals 3, the value of
     * REG_AUTONOMO.
     */
    public int REG_SEMPLIFICATA = 1;
    public int REG_ORDINARIA = 2;
    public int REG_AUTONOMO = 3;
    public AreaColloquioStudi areaColloquioStudi;
    private ColloquioUnico colloquioUnico;
    /**
     * attivaControlliDichStudi is the working switch for the declaration cross-checks; exclusion
     * and inapplicability flags clear it mid-run. controlliDichStudiImpostati keeps the caller's
     * choice, and settaValori restores the working switch from it at the start of each run, so a
     * clear lasts only for the rest of that run.
     */
    private boolean attivaControlliDichStudi = true;
    private boolean controlliDichStudiImpostati = true;

    private void acquisisciDatiColloquio(Posizione posizione) {
    }

    /**
     * Keeps only S, T and X records whose fiscal code matches the Q record. A foreign S record is
     * dropped together with its T and X records only when its declaration model is of income type
     * 2; any other foreign S stops the method with anomaly 813. Foreign T or X records that remain
     * also raise 813. Only when nothing is rejected does it go on to group S and T records through
     * verifica_ST.
     */
    private void associaRecordST(ChiaveAnnotazione chiaveRecordQ) {
        String codiceFiscaleRecordQ = chiaveRecordQ.getCodiceFiscale();
        String codiceFiscaleRecordS = null;

        for(int i = 0; i < this.v_recordS.size(); ++i) {
            codiceFiscaleRecordS = CreaChiave.getCodFisc((String)this.v_recordS.elementAt(i));
            if (!codiceFiscaleRecordQ.equalsIgnoreCase(codiceFiscaleRecordS)) {
                // A foreign S record of another income type cannot be discarded, so the
                // association fails at the first one found and the remaining records are left
                // unchecked.
                if (CreaChiave.getTipoReddInModDich((String)this.v_recordS.elementAt(i)) != 2) {
                    this.v_anomalie.addElement(new Anomalia(new ChiaveStudio(codiceFiscaleRecordQ), "S", "scarto", "813"));
                    return;
                }

                // The index is stepped back after each removal so the element that shifts into the
                // freed slot is not skipped; the same pattern is used for T and X below.
                this.v_recordS.removeElementAt(i);
                --i;

                for(int j = 0; j < this.v_recordT.size(); ++j) {
                    if (codiceFiscaleRecordS.equalsIgnoreCase(CreaChiave.getCodFisc((String)this.v_recordT.elementAt(j)))) {
                        this.v_recordT.removeElementAt(j);
                        --j;
                    }
                }

                for(int y = 0; y < this.v_recordX.size(); ++y) {
                    if (codiceFiscaleRecordS.equalsIgnoreCase(CreaChiave.getCodFisc((String)this.v_recordX.elementAt(y)))) {
                        this.v_recordX.removeElementAt(y);
                        --y;
                    }
                }
            }
        }

        // Runs after the S pass, so the T and X records of discarded foreign S records are already
        // gone; any T or X still carrying a different fiscal code has no accepted S record and is
        // rejected.
        for(int i = 0; i < this.v_recordT.size(); ++i) {
            if (!codiceFiscaleRecordQ.equalsIgnoreCase(CreaChiave.getCodFisc((String)this.v_recordT.elementAt(i)))) {
                this.v_anomalie.addElement(new Anomalia(new ChiaveStudio(codiceFiscaleRecordQ), "T", "scarto", "813"));
                return;
            }
        }

        for(int i = 0; i < this.v_recordX.size(); ++i) {
            if (!codiceFiscaleRecordQ.equalsIgnoreCase(CreaChiave.getCodFisc((String)this.v_recordX.elementAt(i)))) {
                this.v_anomalie.addElement(new Anomalia(new ChiaveStudio(codiceFiscaleRecordQ), "X", "scarto", "813"));
                return;
            }
        }

        this.verifica_ST();
    }

    private void controlla_QR() throws IllegalArgumentException {
    }

    /**
     * Processes each group in h_Studi in turn. It validates the key fields of the group's first
     * record, builds a Posizione from the group, calculates it when no blocking condition applies,
     * writes a trace, merges the position's anomalies into v_anomalie, and runs the declaration
     * cross-checks. A failed key field records one anomaly and moves on to the next group; only
     * IllegalArgumentException leaves the loop.
     */
    private void controlla_ST() throws IllegalArgumentException {
        Enumeration enumeration = this.h_Studi.keys();
        int cont_p = 0;
        String str = null;
        Vector v_dich = null;

        while(enumeration.hasMoreElements()) {
            // Each group is read through v_studi, which is cleared at the end of the iteration, so
            // the h_Studi entries are emptied as they are processed.
            this.v_studi = (Vector)this.h_Studi.get((ChiaveStudio)enumeration.nextElement());
            String codFisc_S = CreaChiave.getCodFisc((String)this.v_studi.elementAt(0));
            // Each key-field check follows the same pattern: setValore throws
            // ControlloFormaleException on a bad value, the model itself is passed to Anomalia to
            // describe the failing field, and the group is dropped with continue.
            CodFiscModel codiceFiscaleModel = new CodFiscModel("CodiceFiscale", "Codice fiscale", true);

            try {
                codiceFiscaleModel.setValore(codFisc_S);
            } catch (ControlloFormaleException cfe) {
                this.v_anomalie.addElement(new Anomalia(CreaChiave.getChiaveDoc((String)this.v_studi.elementAt(0)), "S", codiceFiscaleModel));
                this.v_studi.removeAllElements();
                continue;
            }

            try {
                // CreaChiave.codAtt is a static model shared with CreaChiave; the value set here
                // is read again below through getValue and getCodiceStudio, so it must be set
                // before the Posizione is built.
                CreaChiave.codAtt.setValore(CreaChiave.getCodAtt((String)this.v_studi.elementAt(0)));
            } catch (ControlloFormaleException cfe) {
                this.v_anomalie.addElement(new Anomalia(CreaChiave.getChiaveDoc((String)this.v_studi.elementAt(0)), "S", CreaChiave.codAtt));
                this.v_studi.removeAllElements();
                continue;
            }

            // Accepts a two-digit progressive from 1 to 99; for example 00 or 100 fails and the
            // group is rejected.
            ProgressivoStudioModel progStudio = new ProgressivoStudioModel("Progressivo", "Numero progressivo unita' produttiva", 2, 1L, 99L);

            try {
                progStudio.setValore(CreaChiave.getProg((String)this.v_studi.elementAt(0)));
            } catch (ControlloFormaleException cfe) {
                this.v_anomalie.addElement(new Anomalia(CreaChiave.getChiaveDoc((String)this.v_studi.elementAt(0)), "S", progStudio));
                this.v_studi.removeAllElements();
                continue;
            }

            // The range is a single year, so only that four-digit value passes; any other year
            // rejects the group.
            RangeNumericModel annoModel = new RangeNumericModel("Anno", "Anno modello", 4, 2009L, 2009L);
            RangeNumericModel tipoRedditoModel = null;

            try {
                annoModel.setValore(CreaChiave.getAnno((String)this.v_studi.elementAt(0)));
            } catch (ControlloFormaleException cfe) {
                this.v_anomalie.addElement(new Anomalia(CreaChiave.getChiaveDoc((String)this.v_studi.elementAt(0)), "S", annoModel));
                this.v_studi.removeAllElements();
                continue;
            }

            try {
                String t_Reddito = "";
                CreaChiave.codAtt.getValue();
                ChiaveStudio key_studio = CreaChiave.getChiaveDoc((String)this.v_studi.elementAt(0));
                // Only studies with a double accounting section carried on an S record read the
                // income-type digit, range 1 to 2. For other studies t_Reddito stays empty and the
                // key keeps its own income type. A failing value is caught below, which is why
                // tipoRedditoModel is declared outside the try block.
                if (UtilityGerico.hasDoppioQuadroContabile(key_studio.getCodiceStudio()) && CreaChiave.getTipoRecord((String)this.v_studi.elementAt(0)).equals("S")) {
                    tipoRedditoModel = new RangeNumericModel("TipRedd", "Tipologia di reddito", 1, 1L, 2L);
                    t_Reddito = CreaChiave.getTipoReddito2008((String)this.v_studi.elementAt(0));
                    tipoRedditoModel.setValore(t_Reddito);
                }

                if (!t_Reddito.equals("")) {
                    key_studio.setTipoReddito(Integer.parseInt(t_Reddito));
                }

                this.posizione = new Posizione(key_studio, "S");
                if (this.stampaMsg) {
                    MetodiUtili.printLine("Posizione CF : " + key_studio.getCodiceFiscale() + " prima del calcolo");
                }

                // Passes a reordered copy so that a T record carrying the multiple-section counter
                // field comes right after the S record before leggiRecords reads the group.
                Vector recordLettiOrdinati = this.ordinaT(this.v_studi, this.posizione.getCodiceNumeroQM());
                this.posizione.leggiRecords(recordLettiOrdinati);
                // The study code must be written after leggiRecords, or the value read from the
                // records could replace it.
                this.posizione.getCampo("CodiceStudio").setValore(CreaChiave.codAtt.getCodiceStudio());
                // A counter of zero with filled multiple-section fields is recorded as confirmable
                // reject 800 on the position itself, which also makes the error list non-empty and
                // so stops the calculation below.
                if (this.verificaIncoerenzaCodiceQM(this.posizione)) {
                    Anomalia anomalia = new Anomalia(this.posizione.getChiave(), this.posizione.getTipoRecord(), "scarto_confermabile", "800");
                    this.posizione.getMessaggioErrore().addElement(anomalia);
                }

                // The position is calculated only when it has no errors, is not a questionnaire
                // study, is not flat-rate, has no exclusion cause, and passes the totals check.
                // The three skip cases each write a five-line trace block giving the reason
                // instead of the calculation output.
                if (this.posizione.getMessaggioErrore().size() == 0) {
                    if (!this.posizione.isQuestionario()) {
                        if (!this.isStudioForfettario()) {
                            // presenzaCauseEsclusione runs first and, when it finds a cause, also
                            // clears attivaControlliDichStudi; because of short-circuit evaluation
                            // the totals check then does not run and the declaration checks below
                            // are skipped for this and every later group in the run.
                            if (!this.presenzaCauseEsclusione() && this.eseguiControlliAggiuntiviDaGerico(this.posizione)) {
                                this.posizione.calcola();
                            }
                        } else {
                            this.posizione.v_out = new Vector();
                            str = "***************************************************************************";
                            this.posizione.v_out.addElement(str);
                            str = "Codice Fiscale / Partita Iva : " + this.posizione.getChiave().getCodiceFiscale();
                            this.posizione.v_out.addElement(str);
                            str = "Codice Studio : " + this.posizione.getChiave().getCodiceStudio() + " Codice Attivita' : " + this.posizione.getChiave().getCodiceAttivita() + " Progressivo : " + this.posizione.getChiave().getProgressivo();
                            this.posizione.v_out.addElement(str);
                            str = "***************************************************************************";
                            this.posizione.v_out.addElement(str);
                            str = "Calcolo non effettuato - Utente forfettario";
                            this.posizione.v_out.addElement(str);
                        }
                    } else {
                        this.posizione.v_out = new Vector();
                        str = "***************************************************************************";
                        this.posizione.v_out.addElement(str);
                        str = "Codice Fiscale / Partita Iva : " + this.posizione.getChiave().getCodiceFiscale();
                        this.posizione.v_out.addElement(str);
                        str = "Codice Studio : " + this.posizione.getChiave().getCodiceStudio() + " Codice Attivita' : " + this.posizione.getChiave().getCodiceAttivita() + " Progressivo : " + this.posizione.getChiave().getProgressivo();
                        this.posizione.v_out.addElement(str);
                        str = "***************************************************************************";
                        this.posizione.v_out.addElement(str);
                        str = "Calcolo non effettuato - Studio di settore di tipo 'questionario'";
                        this.posizione.v_out.addElement(str);
                    }
                } else {
                    this.posizione.v_out = new Vector();
                    str = "***************************************************************************";
                    this.posizione.v_out.addElement(str);
                    str = "Codice Fiscale / Partita Iva : " + this.posizione.getChiave().getCodiceFiscale();
                    this.posizione.v_out.addElement(str);
                    str = "Codice Studio : " + this.posizione.getChiave().getCodiceStudio() + " Codice Attivita' : " + this.posizione.getChiave().getCodiceAttivita() + " Progressivo : " + this.posizione.getChiave().getProgressivo();
                    this.posizione.v_out.addElement(str);
                    str = "***************************************************************************";
                    this.posizione.v_out.addElement(str);
                    str = "Presenza Anomalie";
                    this.posizione.v_out.addElement(str);
                }

                // The first written group (cont_p of 0) opens the trace file with append false,
                // overwriting the previous run's output; later groups append to it.
                if (this.stampaMsg && this.posizione.v_out != null && this.posizione.v_out.size() > 0) {
                    if (cont_p > 0) {
                        CalcoloSet.scriviOutputTest(this.posizione.v_out, this.nomeFile_Calcolo, true);
                    } else {
                        CalcoloSet.scriviOutputTest(this.posizione.v_out, this.nomeFile_Calcolo, false);
                    }
                }

                // Anomalies found while reading or calculating are kept on the Posizione and
                // copied into the shared list here, after the trace is written.
                Vector v_appo_anomalie = this.posizione.getMessaggioErrore();
                if (v_appo_anomalie.size() > 0) {
                    for(int i = 0; i < v_appo_anomalie.size(); ++i) {
                        this.v_anomalie.addElement((Anomalia)v_appo_anomalie.elementAt(i));
                    }
                }

                // Questionnaire studies skip every declaration check. test5000 suppresses only the
                // additional checks, not verifica_StudiDichiarazione, which is gated separately by
                // eseguiControlliUnico.
                if (!this.posizione.isQuestionario()) {
                    if (this.attivaControlliDichStudi) {
                        this.verifica_StudiDichiarazione(this.posizione);
                    }

                    if (!this.test5000 && this.attivaControlliDichStudi) {
                        this.eseguiControlliAggiuntivi(this.posizione);
                    }
                }

                ++cont_p;
                // Clears the shared current position so that helper methods cannot read a finished
                // group.
                this.posizione = null;
                if (this.stampaMsg) {
                    MetodiUtili.printLine("Posizione relative a Studi elaborate : " + cont_p + " su " + this.cont_posizioni + " CF : " + key_studio.getCodiceFiscale() + " Prog : " + key_studio.getProgressivo());
                }

                this.v_studi.removeAllElements();
            } catch (ControlloFormaleException cfe) {
                // Reached only from a failing income-type digit, since the earlier key checks
                // catch their own exceptions; the anomaly therefore names tipoRedditoModel.
                this.v_anomalie.addElement(new Anomalia(CreaChiave.getChiaveDoc((String)this.v_studi.elementAt(0)), "S", tipoRedditoModel));
                this.v_studi.removeAllElements();
            } catch (IllegalArgumentException iae) {
                // Rethrown with the same message; liquidaRecord catches it and records the
                // fallback anomaly 127.
                throw new IllegalArgumentException(iae.getMessage());
            }
        }

    }

    /**
     * Returns true as soon as one field of the position's multiple section holds a non-default
     * value. Each section entry is a String array whose second element starts with the
     * six-character field code. Codes with no field in the position are ignored, and an empty
     * section gives false.
     */
    private boolean isQuadroMultiploCompilato(Posizione p) {
        String listaCodiceCampo = null;
        GericoModel gm = null;
        Vector elementiQM = p.getQuadroMultiplo();

        for(int conta = 0; conta < elementiQM.size(); ++conta) {
            String[] campoQM = (String[])elementiQM.elementAt(conta);
            listaCodiceCampo = campoQM[1].substring(0, 6).trim();
            gm = p.getCampo(listaCodiceCampo);
            if (gm != null && !gm.isValorePredefinito()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Builds the four-part, asterisk-separated detail used by the declaration anomalies:
     * declaration label, declaration value, studies field, studies value. For example ("RG2
     * Col.2", 1000, "F00101+F00801", "1020") gives "RG2 Col.2*1000*F00101+F00801*1020".
     */
    private String costruisci_msg_err(String nome_campo_dich, long val_campo_dich, String nome_campo_studi, String val_campo_studi) {
        String campiErrore = "";
        campiErrore = nome_campo_dich + "*" + String.valueOf(val_campo_dich) + "*" + nome_campo_studi + "*" + val_campo_studi;
        return campiErrore;
    }

    /**
     * Runs after the calculation. The working-time check applies to every position; the
     * cost-versus-revenue check applies only to business studies. isStudioDaImpresa reads the
     * shared posizione field, so the current position must be the one passed in.
     */
    public void eseguiControlliAggiuntivi(Posizione p) {
        this.verifica_LavoroPrevalente(p);
        if (this.isStudioDaImpresa()) {
            this.verifica_CostiRicavi(p);
        }

    }

    /**
     * Decides whether the calculation may run: business-income studies must pass the income
     * reconciliation and others the fees-minus-costs reconciliation. A false result also leaves an
     * anomaly (907 or 902) in the list.
     */
    public boolean eseguiControlliAggiuntiviDaGerico(Posizione p) {
        if (this.test5000) {
            return true;
        } else {
            boolean rit = false;
            if (this.isStudioDaImpresa()) {
                rit = this.verifica_RedditoImpresa(p);
            } else {
                rit = this.verifica_CostiCompensi(p);
            }

            return rit;
        }
    }

    /**
     * The percentage check always runs; the declaration comparison and the section-presence check
     * run only while attivaControlliDichStudi is still set.
     */
    public void eseguiControlliAggiuntiviParametri(Posizione p) {
        this.verifica_PercentualiAttivitaParametri(p);
        if (this.attivaControlliDichStudi) {
            this.verifica_UnicoParametri(p);
            this.verificaPresenzaSezIV(p);
        }

    }

    public static String getDataVersione() {
        return STUDI_AREAST_DATA_VERSIONE;
    }

    /**
     * Produces the description, then " vers. ", the version and " del ", then the version date.
     */
    public static String getDescrizione() {
        return STUDI_DESCRIZIONE + " vers. " + STUDI_VERSIONE + " del " + STUDI_DATA_VERSIONE;
    }

    public static boolean getPresenza_ST() {
        return presenza_ST;
    }

    public boolean getStampaMsg() {
        return this.stampaMsg;
    }

    /**
     * Parses the field's string value as a double, so the position must hold the field and its
     * value must be numeric.
     */
    private double getValoreCampo(Posizione p, String codCampo) {
        double valoreDouble = Double.valueOf(p.getCampo(codCampo).getValue());
        return valoreDouble;
    }

    public static String getVersione() {
        return STUDI_AREAST_VERSIONE;
    }

    /**
     * A study counts as business only when the declaration model is of income type 1 and the study
     * code is not self-employment. Studies with a double accounting section also need the key's
     * income type to be 1. For example, such a study with key income type 2 gives false even under
     * a type-1 model.
     */
    private boolean isStudioDaImpresa() {
        boolean ritorno = false;
        if (CreaChiave.getTipoReddInModDich(this.posizione.getModelloDichiarazione()) == 1 && !UtilityGerico.isLavoroAutonomo(this.posizione.getChiave().getCodiceStudio())) {
            if (UtilityGerico.hasDoppioQuadroContabile(this.posizione.getChiave().getCodiceStudio())) {
                if (this.posizione.getChiave().getTipoReddito() == 1) {
                    ritorno = true;
                }
            } else {
                ritorno = true;
            }
        }

        return ritorno;
    }

    /**
     * Decodes info_forfettario against the position's declaration model: models 1, 4 and 8 test
     * bit value 1, models 3, 6 and 10 test bit value 2, and any other model is never flat-rate.
     * For example, a mask of 2 with model 3 gives true, while the same mask with model 1 gives
     * false.
     */
    private boolean isStudioForfettario() {
        if (this.info_forfettario > 0) {
            int modello = this.posizione.getModelloDichiarazione();
            switch(modello) {
                case 1:
                case 4:
                case 8:
                    if ((this.info_forfettario & 1) > 0) {
                        return true;
                    }

                    return false;
                case 2:
                case 5:
                case 7:
                case 9:
                default:
                    break;
                case 3:
                case 6:
                case 10:
                    if ((this.info_forfettario & 2) > 0) {
                        return true;
                    }

                    return false;
            }
        }

        return false;
    }

    /**
     * Looks at the exclusion flag matching the model's income type (F for type 1, G for type 2).
     * Values 2, 3, 5, 6, 7, 9 and 12 count as a cause, return true and switch off the declaration
     * checks for the rest of the run. Values 1, 4, 10 and 11 are instead handled in
     * verifica_StudiDichiarazione.
     */
    private boolean presenzaCauseEsclusione() {
        boolean ritorno = false;
        if (CreaChiave.getTipoReddInModDich(this.posizione.getModelloDichiarazione()) == 1) {
            if (this.colloquioUnico.getFlag_Esclusione_F() == 2 || this.colloquioUnico.getFlag_Esclusione_F() == 3 || this.colloquioUnico.getFlag_Esclusione_F() == 5 || this.colloquioUnico.getFlag_Esclusione_F() == 6 || this.colloquioUnico.getFlag_Esclusione_F() == 7 || this.colloquioUnico.getFlag_Esclusione_F() == 9 || this.colloquioUnico.getFlag_Esclusione_F() == 12) {
                this.attivaControlliDichStudi = false;
                ritorno = true;
            }
        } else if (CreaChiave.getTipoReddInModDich(this.posizione.getModelloDichiarazione()) == 2 && (this.colloquioUnico.getFlag_Esclusione_G() == 2 || this.colloquioUnico.getFlag_Esclusione_G() == 3 || this.colloquioUnico.getFlag_Esclusione_G() == 5 || this.colloquioUnico.getFlag_Esclusione_G() == 6 || this.colloquioUnico.getFlag_Esclusione_G() == 7 || this.colloquioUnico.getFlag_Esclusione_G() == 9 || this.colloquioUnico.getFlag_Esclusione_G() == 12)) {
            this.attivaControlliDichStudi = false;
            ritorno = true;
        }

        return ritorno;
    }

    /**
     * Entry point for one batch. It loads the flags and records, optionally stamps the confirm
     * flag, creates the result area, and runs the study and parameter paths. It then writes the
     * anomalies or sets the maximum error level to 0. An empty or missing record list yields only
     * anomaly 816. The result area is created before the checks so that scriviAnomalie can raise
     * its maximum error level.
     */
    public AreaColloquioStudi liquidaRecord(ColloquioUnico AC_Unico) throws IllegalArgumentException {
        this.colloquioUnico = AC_Unico;
        // settaValori must run first: it creates v_anomalie and the per-type lists that every
        // later step uses.
        this.settaValori(this.colloquioUnico);
        if (this.b_confermaErrori) {
            // Because the per-type lists were filled before this step, the patched strings replace
            // entries only in v_recordStudi, which is the list given to AreaColloquioStudi.
            this.modificaRecord_SR();
        }

        this.areaColloquioStudi = new AreaColloquioStudi(this.v_recordStudi);
        if (this.v_recordStudi != null && this.v_recordStudi.size() != 0) {
            try {
                if (this.stampaMsg) {
                    MetodiUtili.printLine("*************************** Inizio elaborazione ***************************");
                }

                // An IllegalArgumentException from verificaStudi skips verificaParametri as well,
                // so the parameter records are not checked in that run.
                this.verificaStudi();
                this.verificaParametri();
                if (this.stampaMsg) {
                    MetodiUtili.printLine("**************************** Fine elaborazione ****************************\n\n");
                }
            } catch (IllegalArgumentException iae) {
                // The fallback anomaly is built from the first record: the type from column 0, the
                // fiscal code from columns 1 to 16, and the year from columns 95 to 98. Record
                // types other than Q, S and U add nothing here.
                String s_record = this.v_recordStudi.elementAt(0).toString();
                String s_tipRec = s_record.substring(0, 1);
                String s_cf = s_record.substring(1, 17).trim();
                int n_anno = new Integer(s_record.substring(95, 99));
                if (s_tipRec.equalsIgnoreCase("Q")) {
                    this.v_anomalie.addElement(new Anomalia(new ChiaveAnnotazione(s_cf, n_anno), "Q", "scarto", "127", "relativi alla Multiposizione"));
                } else if (s_tipRec.equalsIgnoreCase("S")) {
                    this.v_anomalie.addElement(new Anomalia(new ChiaveStudio(s_cf), "S", "scarto", "127", "relativi alla Posizione"));
                } else if (s_tipRec.equalsIgnoreCase("U")) {
                    this.v_anomalie.addElement(new Anomalia(new ChiaveStudio(s_cf), "U", "scarto", "127", "relativi alla Posizione"));
                }
            }

            // With no anomalies, the maximum level is explicitly set to 0; otherwise
            // scriviAnomalie raises it to the highest gravity it writes.
            if (this.v_anomalie.size() > 0) {
                this.scriviAnomalie();
            } else {
                this.areaColloquioStudi.setMaxLivelloErrore(0);
            }

            Runtime.getRuntime().gc();
            return this.areaColloquioStudi;
        } else {
            // An empty batch gets a key with an empty fiscal code and an empty record type.
            this.v_anomalie.addElement(new Anomalia(new ChiaveStudio(""), "", "scarto", "816"));
            this.scriviAnomalie();
            return this.areaColloquioStudi;
        }
    }

    /**
     * Test entry that also mirrors diagnostics to TestInvisibile and names the trace files after
     * the caller's suffix; for example "run1.txt" gives "OutputCalcolo_run1.txt" and
     * "OutputCalcoloDich_run1.txt".
     */
    public AreaColloquioStudi liquidaRecord_invisibile(ColloquioUnico AC_Unico, boolean stampaMessaggi, boolean testDei5000, boolean controlloDichStudi, boolean invisibile, String nomeFile) throws IllegalArgumentException {
        this.testInvisibile = invisibile;
        this.nomeFile_Calcolo = "OutputCalcolo_" + nomeFile;
        this.nomeFile_CalcoloDich = "OutputCalcoloDich_" + nomeFile;
        this.liquidaRecord_test_2005(AC_Unico, stampaMessaggi, testDei5000, controlloDichStudi);
        return this.areaColloquioStudi;
    }

    /**
     * Sets the test switches before delegating. controlliDichStudiImpostati keeps the chosen
     * value, so it still applies to later plain liquidaRecord calls on the same instance.
     */
    public AreaColloquioStudi liquidaRecord_test_2005(ColloquioUnico AC_Unico, boolean stampaMessaggi, boolean testDei5000, boolean controlloDichStudi) throws IllegalArgumentException {
        this.attivaControlliDichStudi = controlloDichStudi;
        this.controlliDichStudiImpostati = controlloDichStudi;
        this.test5000 = testDei5000;
        this.stampaMsg = stampaMessaggi;
        this.liquidaRecord(AC_Unico);
        return this.areaColloquioStudi;
    }

    /**
     * Overwrites one character with "1" in place, keeping the record length: the character at
     * index 98 of each R record and at index 283 of each S record. Other record types are
     * untouched.
     */
    private void modificaRecord_SR() {
        String rec = null;
        String rec_Fleg = null;
        String flagForzatura = "1";
        int cont_posizioniR = 0;
        int cont_posizioniS = 0;

        for(int i = 0; this.v_recordStudi != null && i < this.v_recordStudi.size(); ++i) {
            rec = (String)this.v_recordStudi.elementAt(i);
            if (rec.substring(0, 1).equalsIgnoreCase("R")) {
                // substring(0, 98) plus the flag plus substring(99) replaces exactly the character
                // at index 98; the S branch does the same at index 283.
                rec_Fleg = rec.substring(0, 98);
                rec_Fleg = rec_Fleg + flagForzatura;
                rec_Fleg = rec_Fleg + rec.substring(99);
                this.v_recordStudi.setElementAt(rec_Fleg, i);
                ++cont_posizioniR;
            }

            if (rec.substring(0, 1).equalsIgnoreCase("S")) {
                rec_Fleg = rec.substring(0, 283);
                rec_Fleg = rec_Fleg + flagForzatura;
                rec_Fleg = rec_Fleg + rec.substring(284);
                this.v_recordStudi.setElementAt(rec_Fleg, i);
                ++cont_posizioniS;
            }
        }

        if (this.stampaMsg) {
            MetodiUtili.printLine("Multiposizioni aggiornate con flag conferma errori impostato : " + cont_posizioniR);
        }

        if (this.stampaMsg) {
            MetodiUtili.printLine("Posizioni aggiornate con flag conferma errori impostato : " + cont_posizioniS);
        }

    }

    /**
     * Tests the 22 characters from index 190 up to 212 of an R record with
     * MetodiUtili.isNumericNotZero.
     */
    private boolean presenzaDatiCalcolo_R(String rigaR) {
        String datiCalcolo = rigaR.substring(190, 212);
        return MetodiUtili.isNumericNotZero(datiCalcolo);
    }

    /**
     * Writes each anomaly's diagnostic line through Diagnostici, skipping anomalies whose line
     * comes back empty. Along the way it raises the area's maximum error level to the highest
     * gravity seen and counts some gravities into Diagnostici.numeroErroriRicevute.
     */
    private void scriviAnomalie() throws IllegalArgumentException {
        new StringBuffer(1000);
        int gravitaErrore = 0;
        String appo_sb = null;

        for(int i = 0; i < this.v_anomalie.size(); ++i) {
            appo_sb = ((Anomalia)this.v_anomalie.elementAt(i)).getRecordDgn(this.b_bancheEPoste, this.b_confermaErrori);
            if (!appo_sb.equals("")) {
                gravitaErrore = ((Anomalia)this.v_anomalie.elementAt(i)).getGravitaErrore();
                if (gravitaErrore > this.areaColloquioStudi.getMaxLivelloErrore()) {
                    this.areaColloquioStudi.setMaxLivelloErrore(gravitaErrore);
                }

                // Only gravity 8 or gravity 14 and above increment the receipt error counter; for
                // example 8 and 15 count, 9 and 13 do not.
                if (gravitaErrore == 8 || gravitaErrore >= 14) {
                    ++Diagnostici.numeroErroriRicevute;
                }

                Diagnostici.scriviDiagnostici(appo_sb);
                if (this.testInvisibile) {
                    TestInvisibile.scriviDiagnostici(appo_sb);
                }
            }

            appo_sb = null;
        }

    }

    /**
     * Resets all per-run state from the ColloquioUnico, then splits the records by their first
     * character. Records starting with any other character go into no list and are ignored by the
     * checks. The restore of attivaControlliDichStudi undoes any clear made by exclusions in an
     * earlier run.
     */
    private void settaValori(ColloquioUnico AC_Unico) {
        this.info_forfettario = AC_Unico.getFlag_Forfetario();
        this.b_bancheEPoste = AC_Unico.isFlag_BancheEPoste();
        this.b_confermaErrori = AC_Unico.isFlag_ConfermaErrori();
        this.maxLivelloErrore = 0;
        this.eseguiControlliUnico = false;
        this.attivaControlliDichStudi = this.controlliDichStudiImpostati;
        this.v_recordStudi = AC_Unico.getRecords();
        this.v_anomalie = new Vector();
        this.v_studi = new Vector();
        this.v_recordQ = new Vector();
        this.v_recordR = new Vector();
        this.v_recordS = new Vector();
        this.v_recordT = new Vector();
        this.v_recordU = new Vector();
        this.v_recordX = new Vector();
        this.v_test = new Vector();

        for(int i = 0; this.v_recordStudi != null && i < this.v_recordStudi.size(); ++i) {
            String record = (String)this.v_recordStudi.elementAt(i);
            char tipoRecord = record.charAt(0);
            switch(tipoRecord) {
                case 'Q':
                    this.v_recordQ.addElement(record);
                    break;
                case 'R':
                    this.v_recordR.addElement(record);
                    break;
                case 'S':
                    this.v_recordS.addElement(record);
                    // S records are also kept in v_test.
                    this.v_test.addElement(record);
                    break;
                case 'T':
                    this.v_recordT.addElement(record);
                    break;
                case 'U':
                    this.v_recordU.addElement(record);
                    break;
                case 'X':
                    this.v_recordX.addElement(record);
            }
        }

        // Sets the static flag when the multi-position records (Q or R) and the study records (S
        // or T) are present together; it is not cleared here when they are not.
        if ((this.v_recordQ.size() > 0 || this.v_recordR.size() > 0) && (this.v_recordS.size() > 0 || this.v_recordT.size() > 0)) {
            presenza_ST = true;
        }

    }

    /**
     * Turns a mismatch between a studies total and a declaration total into anomaly 407, naming
     * the declaration row chosen by income type, model and regime. Combinations with no matching
     * row, such as revenues under the ordinary regime, add nothing. Each field branch returns, so
     * one call adds at most one anomaly.
     */
    private void stampaAnomalia_StudiDichiarazione(ChiaveStudio key_studio, String nome_campo_studi, String valore_campo_studi, int tipo_reddito) {
        String campi = "";
        if (tipo_reddito == 1) {
            // Fields are matched by their label constants, so the caller must pass exactly the
            // constant it compared; a different spelling reaches no branch.
            if (nome_campo_studi.equalsIgnoreCase(this.RicaviAggi_unico)) {
                if (this.colloquioUnico.getModello_F() == this.MODELLO_PF && this.colloquioUnico.getRegime_F() == this.REG_SEMPLIFICATA) {
                    campi = this.costruisci_msg_err("RG2 Col.2", this.colloquioUnico.getRicaviAggi_unico(), nome_campo_studi, valore_campo_studi);
                    this.v_anomalie.addElement(new Anomalia(key_studio, "S", "scarto_confermabile", "407", campi));
                } else if ((this.colloquioUnico.getModello_F() == this.MODELLO_SP || this.colloquioUnico.getModello_F() == this.MODELLO_ENC) && this.colloquioUnico.getRegime_F() == this.REG_SEMPLIFICATA) {
                    campi = this.costruisci_msg_err("RG2 Col.3", this.colloquioUnico.getRicaviAggi_unico(), nome_campo_studi, valore_campo_studi);
                    this.v_anomalie.addElement(new Anomalia(key_studio, "S", "scarto_confermabile", "407", campi));
                }

                return;
            }

            if (nome_campo_studi.equalsIgnoreCase(this.Adeguamento_unico)) {
                if (this.colloquioUnico.getModello_F() == this.MODELLO_SC) {
                    campi = this.costruisci_msg_err("RF13 Col.2", this.colloquioUnico.getAdeguamento_unico(), nome_campo_studi, valore_campo_studi);
                    this.v_anomalie.addElement(new Anomalia(key_studio, "S", "scarto_confermabile", "407", campi));
                } else if (this.colloquioUnico.getModello_F() == this.MODELLO_PF) {
                    if (this.colloquioUnico.getRegime_F() == this.REG_SEMPLIFICATA) {
                        campi = this.costruisci_msg_err("RG4 Col.1", this.colloquioUnico.getAdeguamento_unico(), nome_campo_studi, valore_campo_studi);
                        this.v_anomalie.addElement(new Anomalia(key_studio, "S", "scarto_confermabile", "407", campi));
                    } else if (this.colloquioUnico.getRegime_F() == this.REG_ORDINARIA) {
                        campi = this.costruisci_msg_err("RF9 Col.1", this.colloquioUnico.getAdeguamento_unico(), nome_campo_studi, valore_campo_studi);
                        this.v_anomalie.addElement(new Anomalia(key_studio, "S", "scarto_confermabile", "407", campi));
                    }
                } else if (this.colloquioUnico.getModello_F() == this.MODELLO_SP) {
                    if (this.colloquioUnico.getRegime_F() == this.REG_SEMPLIFICATA) {
                        campi = this.costruisci_msg_err("RG4 Col.1", this.colloquioUnico.getAdeguamento_unico(), nome_campo_studi, valore_campo_studi);
                        this.v_anomalie.addElement(new Anomalia(key_studio, "S", "scarto_confermabile", "407", campi));
                    } else if (this.colloquioUnico.getRegime_F() == this.REG_ORDINARIA) {
                        campi = this.costruisci_msg_err("RF12 Col.1", this.colloquioUnico.getAdeguamento_unico(), nome_campo_studi, valore_campo_studi);
                        this.v_anomalie.addElement(new Anomalia(key_studio, "S", "scarto_confermabile", "407", campi));
                    }
                } else if (this.colloquioUnico.getModello_F() == this.MODELLO_ENC) {
                    if (this.colloquioUnico.getRegime_F() == this.REG_SEMPLIFICATA) {
                        campi = this.costruisci_msg_err("RG5 Col.1", this.colloquioUnico.getAdeguamento_unico(), nome_campo_studi, valore_campo_studi);
                        this.v_anomalie.addElement(new Anomalia(key_studio, "S", "scarto_confermabile", "407", campi));
                    } else if (this.colloquioUnico.getRegime_F() == this.REG_ORDINARIA) {
                        campi = this.costruisci_msg_err("RF9 Col.1", this.colloquioUnico.getAdeguamento_unico(), nome_campo_studi, valore_campo_studi);
                        this.v_anomalie.addElement(new Anomalia(key_studio, "S", "scarto_confermabile", "407", campi));
                    }
                }

                return;
            }

            // For declared revenues, model SC always uses row RF1 Col.4, and other models use it
            // only under the ordinary regime.
            if (nome_campo_studi.equalsIgnoreCase(this.RicaviDich_unico)) {
                if (this.colloquioUnico.getModello_F() > 0) {
                    if (this.colloquioUnico.getModello_F() == this.MODELLO_SC) {
                        campi = this.costruisci_msg_err("RF1 Col.4", this.colloquioUnico.getRicaviDich_unico(), nome_campo_studi, valore_campo_studi);
                        this.v_anomalie.addElement(new Anomalia(key_studio, "S", "scarto_confermabile", "407", campi));
                    } else if (this.colloquioUnico.getRegime_F() == this.REG_ORDINARIA) {
                        campi = this.costruisci_msg_err("RF1 Col.4", this.colloquioUnico.getRicaviDich_unico(), nome_campo_studi, valore_campo_studi);
                        this.v_anomalie.addElement(new Anomalia(key_studio, "S", "scarto_confermabile", "407", campi));
                    }
                }

                return;
            }

            if (nome_campo_studi.equalsIgnoreCase(this.Reddito_unico)) {
                if (this.colloquioUnico.getModello_F() == this.MODELLO_PF) {
                    if (this.colloquioUnico.getRegime_F() == this.REG_SEMPLIFICATA) {
                        campi = this.costruisci_msg_err("RG26 Col.2", this.colloquioUnico.getReddito_unico(), nome_campo_studi, valore_campo_studi);
                        this.v_anomalie.addElement(new Anomalia(key_studio, "S", "scarto_confermabile", "407", campi));
                    } else if (this.colloquioUnico.getRegime_F() == this.REG_ORDINARIA) {
                        campi = this.costruisci_msg_err("RF44 Col.2", this.colloquioUnico.getReddito_unico(), nome_campo_studi, valore_campo_studi);
                        this.v_anomalie.addElement(new Anomalia(key_studio, "S", "scarto_confermabile", "407", campi));
                    }
                } else if (this.colloquioUnico.getModello_F() == this.MODELLO_SP) {
                    if (this.colloquioUnico.getRegime_F() == this.REG_SEMPLIFICATA) {
                        campi = this.costruisci_msg_err("RG27 Col.2", this.colloquioUnico.getReddito_unico(), nome_campo_studi, valore_campo_studi);
                        this.v_anomalie.addElement(new Anomalia(key_studio, "S", "scarto_confermabile", "407", campi));
                    } else if (this.colloquioUnico.getRegime_F() == this.REG_ORDINARIA) {
                        campi = this.costruisci_msg_err("RF52 Col.2", this.colloquioUnico.getReddito_unico(), nome_campo_studi, valore_campo_studi);
                        this.v_anomalie.addElement(new Anomalia(key_studio, "S", "scarto_confermabile", "407", campi));
                    }
                } else if (this.colloquioUnico.getModello_F() == this.MODELLO_SC) {
                    campi = this.costruisci_msg_err("RF59 Col.2", this.colloquioUnico.getReddito_unico(), nome_campo_studi, valore_campo_studi);
                    this.v_anomalie.addElement(new Anomalia(key_studio, "S", "scarto_confermabile", "407", campi));
                } else if (this.colloquioUnico.getModello_F() == this.MODELLO_ENC) {
                    if (this.colloquioUnico.getRegime_F() == this.REG_SEMPLIFICATA) {
                        campi = this.costruisci_msg_err("RG26 col.2", this.colloquioUnico.getReddito_unico(), nome_campo_studi, valore_campo_studi);
                        this.v_anomalie.addElement(new Anomalia(key_studio, "S", "scarto_confermabile", "407", campi));
                    } else if (this.colloquioUnico.getRegime_F() == this.REG_ORDINARIA) {
                        campi = this.costruisci_msg_err("RF46 Col.2", this.colloquioUnico.getReddito_unico(), nome_campo_studi, valore_campo_studi);
                        this.v_anomalie.addElement(new Anomalia(key_studio, "S", "scarto_confermabile", "407", campi));
                    }
                }

                return;
            }

            if (nome_campo_studi.equalsIgnoreCase(this.VolumeAffari_iva)) {
                campi = this.costruisci_msg_err("VE40", this.colloquioUnico.getVolumeAffari_iva(), nome_campo_studi, valore_campo_studi);
                this.v_anomalie.addElement(new Anomalia(key_studio, "S", "scarto_confermabile", "407", campi));
                return;
            }

            if (nome_campo_studi.equalsIgnoreCase(this.Imponibili_iva)) {
                campi = this.costruisci_msg_err("VE41", this.colloquioUnico.getImponibili_iva(), nome_campo_studi, valore_campo_studi);
                this.v_anomalie.addElement(new Anomalia(key_studio, "S", "scarto_confermabile", "407", campi));
                return;
            }

            // Stock and cost totals are reported only for models PF and SP under the simplified
            // regime. The row depends on the model: existences are RG11 for PF and RG12 for SP,
            // while costs are RG13 for PF and RG14 for SP. The cost mismatch is graded "anomalia",
            // not confirmable reject.
            if (nome_campo_studi.equalsIgnoreCase(this.Esistenze_unico) || nome_campo_studi.equalsIgnoreCase(this.EsistenzeUA_unico) || nome_campo_studi.equalsIgnoreCase(this.Rimanenze_unico) || nome_campo_studi.equalsIgnoreCase(this.RimanenzeUA_unico) || nome_campo_studi.equalsIgnoreCase(this.Costi_unico)) {
                if ((this.colloquioUnico.getModello_F() == this.MODELLO_PF || this.colloquioUnico.getModello_F() == this.MODELLO_SP) && this.colloquioUnico.getRegime_F() == this.REG_SEMPLIFICATA) {
                    if (nome_campo_studi.equalsIgnoreCase(this.Esistenze_unico)) {
                        if (this.colloquioUnico.getModello_F() == this.MODELLO_PF) {
                            campi = this.costruisci_msg_err("RG11", this.colloquioUnico.getEsistenze_unico(), nome_campo_studi, valore_campo_studi);
                        } else if (this.colloquioUnico.getModello_F() == this.MODELLO_SP) {
                            campi = this.costruisci_msg_err("RG12", this.colloquioUnico.getEsistenze_unico(), nome_campo_studi, valore_campo_studi);
                        }

                        this.v_anomalie.addElement(new Anomalia(key_studio, "S", "scarto_confermabile", "407", campi));
                    } else if (nome_campo_studi.equalsIgnoreCase(this.EsistenzeUA_unico)) {
                        if (this.colloquioUnico.getModello_F() == this.MODELLO_PF) {
                            campi = this.costruisci_msg_err("RG12", this.colloquioUnico.getEsistenzeUA_unico(), nome_campo_studi, valore_campo_studi);
                        } else if (this.colloquioUnico.getModello_F() == this.MODELLO_SP) {
                            campi = this.costruisci_msg_err("RG13", this.colloquioUnico.getEsistenzeUA_unico(), nome_campo_studi, valore_campo_studi);
                        }

                        this.v_anomalie.addElement(new Anomalia(key_studio, "S", "scarto_confermabile", "407", campi));
                    } else if (nome_campo_studi.equalsIgnoreCase(this.Rimanenze_unico)) {
                        campi = this.costruisci_msg_err("RG7", this.colloquioUnico.getRimanenze_unico(), nome_campo_studi, valore_campo_studi);
                        this.v_anomalie.addElement(new Anomalia(key_studio, "S", "scarto_confermabile", "407", campi));
                    } else if (nome_campo_studi.equalsIgnoreCase(this.RimanenzeUA_unico)) {
                        campi = this.costruisci_msg_err("RG8", this.colloquioUnico.getRimanenzeUA_unico(), nome_campo_studi, valore_campo_studi);
                        this.v_anomalie.addElement(new Anomalia(key_studio, "S", "scarto_confermabile", "407", campi));
                    } else if (nome_campo_studi.equalsIgnoreCase(this.Costi_unico)) {
                        if (this.colloquioUnico.getModello_F() == this.MODELLO_PF) {
                            campi = this.costruisci_msg_err("RG13", this.colloquioUnico.getCosti_unico(), nome_campo_studi, valore_campo_studi);
                        } else if (this.colloquioUnico.getModello_F() == this.MODELLO_SP) {
                            campi = this.costruisci_msg_err("RG14", this.colloquioUnico.getCosti_unico(), nome_campo_studi, valore_campo_studi);
                        }

                        this.v_anomalie.addElement(new Anomalia(key_studio, "S", "anomalia", "407", campi));
                    }
                }

                return;
            }
        } else if (tipo_reddito == 2) {
            // Self-employment fields are reported only when a G model is present, is not SC, and
            // the regime is REG_AUTONOMO.
            if (nome_campo_studi.equalsIgnoreCase(this.CompensiAdeg_unico)) {
                if (this.colloquioUnico.getModello_G() > 0 && this.colloquioUnico.getModello_G() != this.MODELLO_SC && this.colloquioUnico.getRegime_G() == this.REG_AUTONOMO) {
                    campi = this.costruisci_msg_err("RE5 Col.1", this.colloquioUnico.getCompensiAdeg_unico(), nome_campo_studi, valore_campo_studi);
                    this.v_anomalie.addElement(new Anomalia(key_studio, "S", "scarto_confermabile", "407", campi));
                }

                return;
            }

            if (nome_campo_studi.equalsIgnoreCase(this.Compensi_unico)) {
                if (this.colloquioUnico.getModello_G() > 0 && this.colloquioUnico.getModello_G() != this.MODELLO_SC && this.colloquioUnico.getRegime_G() == this.REG_AUTONOMO) {
                    if (this.colloquioUnico.getModello_G() == this.MODELLO_PF) {
                        campi = this.costruisci_msg_err("RE2 col.2", this.colloquioUnico.getCompensi_unico(), nome_campo_studi, valore_campo_studi);
                        this.v_anomalie.addElement(new Anomalia(key_studio, "S", "scarto_confermabile", "407", campi));
                    } else {
                        campi = this.costruisci_msg_err("RE2", this.colloquioUnico.getCompensi_unico(), nome_campo_studi, valore_campo_studi);
                        this.v_anomalie.addElement(new Anomalia(key_studio, "S", "scarto_confermabile", "407", campi));
                    }

                    return;
                }

                return;
            }

            if (nome_campo_studi.equalsIgnoreCase(this.CompensiTerzi_unico)) {
                if (this.colloquioUnico.getModello_G() > 0 && this.colloquioUnico.getModello_G() != this.MODELLO_SC && this.colloquioUnico.getRegime_G() == this.REG_AUTONOMO) {
                    campi = this.costruisci_msg_err("RE12", this.colloquioUnico.getCompensiTerzi_unico(), nome_campo_studi, valore_campo_studi);
                    this.v_anomalie.addElement(new Anomalia(key_studio, "S", "anomalia", "407", campi));
                }

                return;
            }

            if (nome_campo_studi.equalsIgnoreCase(this.Spese_unico)) {
                if (this.colloquioUnico.getModello_G() > 0 && this.colloquioUnico.getModello_G() != this.MODELLO_SC && this.colloquioUnico.getRegime_G() == this.REG_AUTONOMO) {
                    campi = this.costruisci_msg_err("RE11", this.colloquioUnico.getSpese_unico(), nome_campo_studi, valore_campo_studi);
                    this.v_anomalie.addElement(new Anomalia(key_studio, "S", "anomalia", "407", campi));
                }

                return;
            }

            if (nome_campo_studi.equalsIgnoreCase(this.ConsumiEAltreSpese_unico)) {
                if (this.colloquioUnico.getModello_G() > 0 && this.colloquioUnico.getModello_G() != this.MODELLO_SC && this.colloquioUnico.getRegime_G() == this.REG_AUTONOMO) {
                    // The two declaration amounts are long values, so they are added before the
                    // string concatenation; for example 300 and 200 with a studies value of 480
                    // give "500*480". This detail has no row labels and uses code 434.
                    campi = this.colloquioUnico.getConsumi_unico() + this.colloquioUnico.getAltreSpese_unico() + "*" + valore_campo_studi;
                    this.v_anomalie.addElement(new Anomalia(key_studio, "S", "anomalia", "434", campi));
                }

                return;
            }
        }

    }

    /**
     * Parameter counterpart of stampaAnomalia_StudiDichiarazione: same row choice, but record type
     * U, grade "anomalia" and code 183. Only income type 2 is handled, which is what
     * verifica_UnicoParametri always passes; model ENC has no row here, so its mismatches are not
     * reported.
     */
    private void stampaAnomalia_UnicoParametri(ChiaveStudio key_studio, String nome_campo_studi, String valore_campo_studi, int tipo_reddito) {
        String campi = "";
        if (tipo_reddito == 2) {
            if (nome_campo_studi.equalsIgnoreCase(this.Adeguamento_param)) {
                if (this.colloquioUnico.getModello_F() == this.MODELLO_SC) {
                    campi = this.costruisci_msg_err("RF13 Col.2", this.colloquioUnico.getAdeguamento_unico(), nome_campo_studi, valore_campo_studi);
                    this.v_anomalie.addElement(new Anomalia(key_studio, "U", "anomalia", "183", campi));
                } else if (this.colloquioUnico.getModello_F() == this.MODELLO_PF) {
                    if (this.colloquioUnico.getRegime_F() == this.REG_SEMPLIFICATA) {
                        campi = this.costruisci_msg_err("RG4 Col.1", this.colloquioUnico.getAdeguamento_unico(), nome_campo_studi, valore_campo_studi);
                        this.v_anomalie.addElement(new Anomalia(key_studio, "U", "anomalia", "183", campi));
                    } else if (this.colloquioUnico.getRegime_F() == this.REG_ORDINARIA) {
                        campi = this.costruisci_msg_err("RF9 Col.1", this.colloquioUnico.getAdeguamento_unico(), nome_campo_studi, valore_campo_studi);
                        this.v_anomalie.addElement(new Anomalia(key_studio, "U", "anomalia", "183", campi));
                    }
                } else if (this.colloquioUnico.getModello_F() == this.MODELLO_SP) {
                    if (this.colloquioUnico.getRegime_F() == this.REG_SEMPLIFICATA) {
                        campi = this.costruisci_msg_err("RG4 Col.1", this.colloquioUnico.getAdeguamento_unico(), nome_campo_studi, valore_campo_studi);
                        this.v_anomalie.addElement(new Anomalia(key_studio, "U", "anomalia", "183", campi));
                    } else if (this.colloquioUnico.getRegime_F() == this.REG_ORDINARIA) {
                        campi = this.costruisci_msg_err("RF12 Col.1", this.colloquioUnico.getAdeguamento_unico(), nome_campo_studi, valore_campo_studi);
                        this.v_anomalie.addElement(new Anomalia(key_studio, "U", "anomalia", "183", campi));
                    }
                }

                return;
            }

            if (nome_campo_studi.equalsIgnoreCase(this.Reddito_param)) {
                if (this.colloquioUnico.getModello_F() == this.MODELLO_PF) {
                    if (this.colloquioUnico.getRegime_F() == this.REG_SEMPLIFICATA) {
                        campi = this.costruisci_msg_err("RG26 col.2", this.colloquioUnico.getReddito_unico(), nome_campo_studi, valore_campo_studi);
                        this.v_anomalie.addElement(new Anomalia(key_studio, "U", "anomalia", "183", campi));
                    } else if (this.colloquioUnico.getRegime_F() == this.REG_ORDINARIA) {
                        campi = this.costruisci_msg_err("RF44 col.2", this.colloquioUnico.getReddito_unico(), nome_campo_studi, valore_campo_studi);
                        this.v_anomalie.addElement(new Anomalia(key_studio, "U", "anomalia", "183", campi));
                    }
                } else if (this.colloquioUnico.getModello_F() == this.MODELLO_SP) {
                    if (this.colloquioUnico.getRegime_F() == this.REG_SEMPLIFICATA) {
                        campi = this.costruisci_msg_err("RG27 col.2", this.colloquioUnico.getReddito_unico(), nome_campo_studi, valore_campo_studi);
                        this.v_anomalie.addElement(new Anomalia(key_studio, "U", "anomalia", "183", campi));
                    } else if (this.colloquioUnico.getRegime_F() == this.REG_ORDINARIA) {
                        campi = this.costruisci_msg_err("RF52 col.2", this.colloquioUnico.getReddito_unico(), nome_campo_studi, valore_campo_studi);
                        this.v_anomalie.addElement(new Anomalia(key_studio, "U", "anomalia", "183", campi));
                    }
                } else if (this.colloquioUnico.getModello_F() == this.MODELLO_SC) {
                    campi = this.costruisci_msg_err("RF59 col.2", this.colloquioUnico.getReddito_unico(), nome_campo_studi, valore_campo_studi);
                    this.v_anomalie.addElement(new Anomalia(key_studio, "U", "anomalia", "183", campi));
                }

                return;
            }

            if (nome_campo_studi.equalsIgnoreCase(this.VolumeAffari_iva_param)) {
                campi = this.costruisci_msg_err("VE40", this.colloquioUnico.getVolumeAffari_iva(), nome_campo_studi, valore_campo_studi);
                this.v_anomalie.addElement(new Anomalia(key_studio, "U", "anomalia", "183", campi));
                return;
            }

            if (nome_campo_studi.equalsIgnoreCase(this.Imponibili_iva_param)) {
                campi = this.costruisci_msg_err("VE41", this.colloquioUnico.getImponibili_iva(), nome_campo_studi, valore_campo_studi);
                this.v_anomalie.addElement(new Anomalia(key_studio, "U", "anomalia", "183", campi));
                return;
            }

            if (nome_campo_studi.equalsIgnoreCase(this.Esistenze_param) || nome_campo_studi.equalsIgnoreCase(this.EsistenzeUA_param) || nome_campo_studi.equalsIgnoreCase(this.Rimanenze_param) || nome_campo_studi.equalsIgnoreCase(this.RimanenzeUA_param) || nome_campo_studi.equalsIgnoreCase(this.Costi_param)) {
                if ((this.colloquioUnico.getModello_F() == this.MODELLO_PF || this.colloquioUnico.getModello_F() == this.MODELLO_SP) && this.colloquioUnico.getRegime_F() == this.REG_SEMPLIFICATA) {
                    if (nome_campo_studi.equalsIgnoreCase(this.Esistenze_param)) {
                        if (this.colloquioUnico.getModello_F() == this.MODELLO_PF) {
                            campi = this.costruisci_msg_err("RG11", this.colloquioUnico.getEsistenze_unico(), nome_campo_studi, valore_campo_studi);
                        } else if (this.colloquioUnico.getModello_F() == this.MODELLO_SP) {
                            campi = this.costruisci_msg_err("RG12", this.colloquioUnico.getEsistenze_unico(), nome_campo_studi, valore_campo_studi);
                        }

                        this.v_anomalie.addElement(new Anomalia(key_studio, "U", "anomalia", "183", campi));
                    } else if (nome_campo_studi.equalsIgnoreCase(this.EsistenzeUA_param)) {
                        if (this.colloquioUnico.getModello_F() == this.MODELLO_PF) {
                            campi = this.costruisci_msg_err("RG12", this.colloquioUnico.getEsistenzeUA_unico(), nome_campo_studi, valore_campo_studi);
                        } else if (this.colloquioUnico.getModello_F() == this.MODELLO_SP) {
                            campi = this.costruisci_msg_err("RG13", this.colloquioUnico.getEsistenzeUA_unico(), nome_campo_studi, valore_campo_studi);
                        }

                        this.v_anomalie.addElement(new Anomalia(key_studio, "U", "anomalia", "183", campi));
                    } else if (nome_campo_studi.equalsIgnoreCase(this.Rimanenze_param)) {
                        campi = this.costruisci_msg_err("RG7", this.colloquioUnico.getRimanenze_unico(), nome_campo_studi, valore_campo_studi);
                        this.v_anomalie.addElement(new Anomalia(key_studio, "U", "anomalia", "183", campi));
                    } else if (nome_campo_studi.equalsIgnoreCase(this.RimanenzeUA_param)) {
                        campi = this.costruisci_msg_err("RG8", this.colloquioUnico.getRimanenzeUA_unico(), nome_campo_studi, valore_campo_studi);
                        this.v_anomalie.addElement(new Anomalia(key_studio, "U", "anomalia", "183", campi));
                    } else if (nome_campo_studi.equalsIgnoreCase(this.Costi_param)) {
                        if (this.colloquioUnico.getModello_F() == this.MODELLO_PF) {
                            campi = this.costruisci_msg_err("RG13", this.colloquioUnico.getCosti_unico(), nome_campo_studi, valore_campo_studi);
                        } else if (this.colloquioUnico.getModello_F() == this.MODELLO_SP) {
                            campi = this.costruisci_msg_err("RG14", this.colloquioUnico.getCosti_unico(), nome_campo_studi, valore_campo_studi);
                        }

                        this.v_anomalie.addElement(new Anomalia(key_studio, "U", "anomalia", "183", campi));
                    }
                }

                return;
            }
        }

    }

    private Vector stampaDatiColloquio(Posizione posizione) {
        return null;
    }

    /**
     * Checks the three working-share groups (family collaborators, associates, members) of section
     * A. The group codes shift with the layout of the study, which is recognised by the highest of
     * A01901 down to A01201 present in the position. A position with none of them is not checked.
     */
    private void verifica_LavoroPrevalente(Posizione p) {
        String collFam_Num = "0.0";
        String collFam_Perc = "0.0";
        String asso_Num = "0.0";
        String asso_Perc = "0.0";
        String soci_Num = "0.0";
        String soci_Perc = "0.0";
        String collFam = "0.0";
        String asso = "0.0";
        String soci = "0.0";
        double perc_prev = 50.0;
        String codStudio = "";
        if (codStudio.equalsIgnoreCase("TG82U")) {
            collFam_Num = "A01201";
            collFam_Perc = "A01202";
            asso_Num = "A01401";
            asso_Perc = "A01402";
            soci_Num = "A01601";
            soci_Perc = "A01602";
            collFam = "A12";
            asso = "A14";
            soci = "A16";
        }

        // Layouts are tried from the highest code down, so the first code found decides; A01801
        // further splits by study code.
        if (p.getCampi().get("A01901") != null) {
            collFam_Num = "A01201";
            collFam_Perc = "A01202";
            asso_Num = "A01401";
            asso_Perc = "A01402";
            soci_Num = "A01601";
            soci_Perc = "A01602";
            collFam = "A12";
            asso = "A14";
            soci = "A16";
        } else if (p.getCampi().get("A01801") != null) {
            codStudio = p.getChiave().getCodiceStudio();
            if (!codStudio.equalsIgnoreCase("TD03U") && !codStudio.equalsIgnoreCase("UD06U") && !codStudio.equalsIgnoreCase("UD07A") && !codStudio.equalsIgnoreCase("UD07B") && !codStudio.equalsIgnoreCase("UD08U") && !codStudio.equalsIgnoreCase("UD10B")) {
                collFam_Num = "A01201";
                collFam_Perc = "A01202";
                asso_Num = "A01401";
                asso_Perc = "A01402";
                soci_Num = "A01601";
                soci_Perc = "A01602";
                collFam = "A12";
                asso = "A14";
                soci = "A16";
            } else {
                collFam_Num = "A01101";
                collFam_Perc = "A01102";
                asso_Num = "A01301";
                asso_Perc = "A01302";
                soci_Num = "A01501";
                soci_Perc = "A01502";
                collFam = "A11";
                asso = "A13";
                soci = "A15";
            }
        } else if (p.getCampi().get("A01701") != null) {
            collFam_Num = "A01101";
            collFam_Perc = "A01102";
            asso_Num = "A01301";
            asso_Perc = "A01302";
            soci_Num = "A01501";
            soci_Perc = "A01502";
            collFam = "A11";
            asso = "A13";
            soci = "A15";
        } else if (p.getCampi().get("A01601") != null) {
            collFam_Num = "A01001";
            collFam_Perc = "A01002";
            asso_Num = "A01201";
            asso_Perc = "A01202";
            soci_Num = "A01401";
            soci_Perc = "A01402";
            collFam = "A10";
            asso = "A12";
            soci = "A14";
        } else if (p.getCampi().get("A01501") != null) {
            collFam_Num = "A00901";
            collFam_Perc = "A00902";
            asso_Num = "A01101";
            asso_Perc = "A01102";
            soci_Num = "A01301";
            soci_Perc = "A01302";
            collFam = "A09";
            asso = "A11";
            soci = "A13";
        } else if (p.getCampi().get("A01401") != null) {
            collFam_Num = "A00701";
            collFam_Perc = "A00702";
            asso_Num = "A00901";
            asso_Perc = "A00902";
            soci_Num = "A01101";
            soci_Perc = "A01102";
            collFam = "A07";
            asso = "A09";
            soci = "A11";
        } else if (p.getCampi().get("A01301") != null) {
            collFam_Num = "A00701";
            collFam_Perc = "A00702";
            asso_Num = "A00901";
            asso_Perc = "A00902";
            soci_Num = "A01101";
            soci_Perc = "A01102";
            collFam = "A07";
            asso = "A09";
            soci = "A11";
        } else {
            if (p.getCampi().get("A01201") == null) {
                return;
            }

            collFam_Num = "A00601";
            collFam_Perc = "A00602";
            asso_Num = "A00801";
            asso_Perc = "A00802";
            soci_Num = "A01001";
            soci_Perc = "A01002";
            collFam = "A06";
            asso = "A08";
            soci = "A10";
        }

        // Raises 405 on record T when the percentage field is positive and its ratio to the count
        // field is below 50. For example, a percentage of 80 over 2 people gives 40 and is
        // reported, while 120 over 2 gives 60 and is not. With a count of 0 the double division
        // gives positive infinity, which is not below 50.
        if (Double.parseDouble(p.getCampo(collFam_Perc).getValue()) > 0.0 && Double.parseDouble(p.getCampo(collFam_Perc).getValue()) / Double.parseDouble(p.getCampo(collFam_Num).getValue()) < perc_prev) {
            this.v_anomalie.addElement(new Anomalia(p.getChiave(), "T", "anomalia", "405", collFam));
        }

        if (Double.parseDouble(p.getCampo(asso_Perc).getValue()) > 0.0 && Double.parseDouble(p.getCampo(asso_Perc).getValue()) / Double.parseDouble(p.getCampo(asso_Num).getValue()) < perc_prev) {
            this.v_anomalie.addElement(new Anomalia(p.getChiave(), "T", "anomalia", "405", asso));
        }

        if (Double.parseDouble(p.getCampo(soci_Perc).getValue()) > 0.0 && Double.parseDouble(p.getCampo(soci_Perc).getValue()) / Double.parseDouble(p.getCampo(soci_Num).getValue()) < perc_prev) {
            this.v_anomalie.addElement(new Anomalia(p.getChiave(), "T", "anomalia", "405", soci));
        }

    }

    /**
     * Checks that exactly one Q and one R record exist (803 when one is missing, 804 when there
     * are several) and that their keys agree (812). It then attaches the S, T and X records
     * through associaRecordST and, when all is clean, puts Q, R and every grouped study record
     * into v_studi.
     */
    private void verifica_QR() {
        ChiaveAnnotazione chiaveRecordQ = null;
        ChiaveAnnotazione chiaveRecordR = null;
        ChiaveAnnotazione chiaveRecordX = null;
        if (this.v_recordQ.size() == 0) {
            this.v_anomalie.addElement(new Anomalia(new ChiaveStudio(CreaChiave.getCodFisc((String)this.v_recordR.elementAt(0))), "Q", "scarto", "803"));
        }

        if (this.v_recordR.size() == 0) {
            this.v_anomalie.addElement(new Anomalia(new ChiaveStudio(CreaChiave.getCodFisc((String)this.v_recordQ.elementAt(0))), "R", "scarto", "803"));
        }

        if (this.v_recordQ.size() > 1) {
            this.v_anomalie.addElement(new Anomalia(new ChiaveStudio(CreaChiave.getCodFisc((String)this.v_recordQ.elementAt(0))), "Q", "scarto", "804"));
        }

        if (this.v_recordR.size() > 1) {
            this.v_anomalie.addElement(new Anomalia(new ChiaveStudio(CreaChiave.getCodFisc((String)this.v_recordR.elementAt(0))), "R", "scarto", "804"));
        }

        // Key building is attempted only while no anomaly exists; a key failure takes the first
        // anomaly stored by CreaChiave.
        if (this.v_anomalie.size() <= 0) {
            try {
                chiaveRecordQ = CreaChiave.getChiaveDocAS(this.v_recordQ.elementAt(0).toString(), this.v_recordQ.elementAt(0).toString().substring(0, 1));
            } catch (ControlloFormaleException cfe) {
                this.v_anomalie.addElement((Anomalia)CreaChiave.getAnomalie().elementAt(0));
            }

            try {
                chiaveRecordR = CreaChiave.getChiaveDocAS(this.v_recordR.elementAt(0).toString(), this.v_recordR.elementAt(0).toString().substring(0, 1));
            } catch (ControlloFormaleException cfe) {
                this.v_anomalie.addElement((Anomalia)CreaChiave.getAnomalie().elementAt(0));
            }

            if (this.v_anomalie.size() <= 0) {
                // A key mismatch is recorded but association still runs; the size test below then
                // keeps v_studi empty.
                if (!chiaveRecordQ.equals(chiaveRecordR)) {
                    this.v_anomalie.addElement(new Anomalia(chiaveRecordR, "R", "scarto", "812"));
                }

                this.associaRecordST(chiaveRecordQ);
                if (this.v_anomalie.size() == 0) {
                    // Q goes first and R second, then the grouped records in Hashtable enumeration
                    // order, which is not the order they were read.
                    this.v_studi.addElement((String)this.v_recordQ.elementAt(0));
                    this.v_studi.addElement((String)this.v_recordR.elementAt(0));
                    if (!this.h_Studi.isEmpty()) {
                        Enumeration e = this.h_Studi.elements();

                        while(e.hasMoreElements()) {
                            Vector v = (Vector)e.nextElement();

                            for(int i = 0; i < v.size(); ++i) {
                                this.v_studi.addElement((String)v.elementAt(i));
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Rebuilds the declared business income from section F: ten positive items minus sixteen
     * negative items plus F02401. It then compares the result with F02801 allowing a difference of
     * 5 either way. For example, a result of 1003 against 1000 passes, while 1006 raises reject
     * 907 and blocks the calculation.
     */
    private boolean verifica_RedditoImpresa(Posizione p) {
        double f28 = 0.0D;
        double f24 = 0.0D;
        double comp_positivi = 0.0D;
        double comp_negativi = 0.0D;
        double risultato = 0.0D;
        f28 = this.getValoreCampo(p, "F02801");
        f24 = this.getValoreCampo(p, "F02401");
        comp_positivi = this.getValoreCampo(p, "F01301") + this.getValoreCampo(p, "F00701") + this.getValoreCampo(p, "F00101") + this.getValoreCampo(p, "F00201") + this.getValoreCampo(p, "F00801") + this.getValoreCampo(p, "F01001") + this.getValoreCampo(p, "F00301") + this.getValoreCampo(p, "F00401") + this.getValoreCampo(p, "F00501") + this.getValoreCampo(p, "F02601");
        comp_negativi = this.getValoreCampo(p, "F01201") + this.getValoreCampo(p, "F00601") + this.getValoreCampo(p, "F01401") + this.getValoreCampo(p, "F01501") + this.getValoreCampo(p, "F01901") + this.getValoreCampo(p, "F01601") + this.getValoreCampo(p, "F01801") + this.getValoreCampo(p, "F01701") + this.getValoreCampo(p, "F02001") + this.getValoreCampo(p, "F02101") + this.getValoreCampo(p, "F02201") + this.getValoreCampo(p, "F02301") + this.getValoreCampo(p, "F02501") + this.getValoreCampo(p, "F02701") + this.getValoreCampo(p, "F00901") + this.getValoreCampo(p, "F01101");
        risultato = comp_positivi - comp_negativi + f24;
        double d_f28 = this.getValoreCampo(p, "F02801");
        if (Math.abs(risultato - d_f28) > 5.0D) {
            // longValue truncates toward zero, so 1006.7 is written as 1006; the detail is the
            // declared value first, then the rebuilt one.
            String s_ris = String.valueOf((new Double(risultato)).longValue());
            String s_f28 = String.valueOf((new Double(f28)).longValue());
            String campi = s_f28 + "*" + s_ris;
            this.v_anomalie.addElement(new Anomalia(p.getChiave(), "T", "scarto", "907", campi));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Applies only to studies TM13U, TM80U and TM85U. F00901 minus F01001 plus F01101 must not
     * exceed F00801, or 435 is raised. The detail keeps the double formatting, for example
     * "120.0*100.0".
     */
    private void verifica_CostiRicavi(Posizione p) {
        if (p.getChiave().getCodiceStudio().equalsIgnoreCase("TM13U") || p.getChiave().getCodiceStudio().equalsIgnoreCase("TM80U") || p.getChiave().getCodiceStudio().equalsIgnoreCase("TM85U")) {
            double risultato = this.getValoreCampo(p, "F00901") - this.getValoreCampo(p, "F01001") + this.getValoreCampo(p, "F01101");
            double d_f08 = this.getValoreCampo(p, "F00801");
            if (risultato > d_f08) {
                String campi = String.valueOf((new StringBuilder(String.valueOf(risultato))).append("*").append(String.valueOf(d_f08)));
                this.v_anomalie.addElement(new Anomalia(p.getChiave(), "T", "scarto_confermabile", "435", campi));
            }
        }

    }

    /**
     * Rebuilds the self-employment income as fees G00101 to G00401 minus G01001, less the seven
     * cost items, and compares it with G01301 within 5. For example, fees 5000 and costs 2000 give
     * 3000; a G01301 of 3010 raises reject 902 and blocks the calculation.
     */
    private boolean verifica_CostiCompensi(Posizione p) {
        double compensi = this.getValoreCampo(p, "G00101") + this.getValoreCampo(p, "G00201") + this.getValoreCampo(p, "G00301") + this.getValoreCampo(p, "G00401") - this.getValoreCampo(p, "G01001");
        double costi = this.getValoreCampo(p, "G00501") + this.getValoreCampo(p, "G00601") + this.getValoreCampo(p, "G00701") + this.getValoreCampo(p, "G00801") + this.getValoreCampo(p, "G00901") + this.getValoreCampo(p, "G01101") + this.getValoreCampo(p, "G01201");
        double risultato = compensi - costi;
        double d_g13 = this.getValoreCampo(p, "G01301");
        if (Math.abs(d_g13 - risultato) > 5.0D) {
            String s_ris = String.valueOf((new Double(risultato)).longValue());
            String s_g13 = String.valueOf((new Double(d_g13)).longValue());
            // The order is the reverse of the business check: the rebuilt value first, then the
            // declared one.
            String campi = s_ris + "*" + s_g13;
            this.v_anomalie.addElement(new Anomalia(p.getChiave(), "T", "scarto", "902", campi));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Each secondary activity percentage P04802 to P05102 must be below the primary percentage, or
     * 180 names that field. The total of all five must not exceed 100, or 179 is raised. For
     * example, a primary of 40 with P04802 of 45 and P04902 of 20 raises 180 for P04802 and 179
     * for the total of 105.
     */
    private void verifica_PercentualiAttivitaParametri(Posizione p) {
        double percCodAttPrimario = this.getValoreCampo(p, "PercAtt2007");
        double p48 = this.getValoreCampo(p, "P04802");
        double p49 = this.getValoreCampo(p, "P04902");
        double p50 = this.getValoreCampo(p, "P05002");
        double p51 = this.getValoreCampo(p, "P05102");
        if (p48 > 0.0D && p48 >= percCodAttPrimario) {
            this.v_anomalie.addElement(new Anomalia(p.getChiave(), "U", "anomalia", "180", "P04802"));
        }

        if (p49 > 0.0D && p49 >= percCodAttPrimario) {
            this.v_anomalie.addElement(new Anomalia(p.getChiave(), "U", "anomalia", "180", "P04902"));
        }

        if (p50 > 0.0D && p50 >= percCodAttPrimario) {
            this.v_anomalie.addElement(new Anomalia(p.getChiave(), "U", "anomalia", "180", "P05002"));
        }

        if (p51 > 0.0D && p51 >= percCodAttPrimario) {
            this.v_anomalie.addElement(new Anomalia(p.getChiave(), "U", "anomalia", "180", "P05102"));
        }

        if (percCodAttPrimario + p48 + p49 + p50 + p51 > 100.0D) {
            this.v_anomalie.addElement(new Anomalia(p.getChiave(), "U", "anomalia", "179"));
        }

    }

    /**
     * Raises confirmable 178 when the shared current position's fiscal-code model reports
     * isCodFisc false and P01301 plus P01302 is positive. It reads the fiscal code from the
     * posizione field, not from p.
     */
    private void verifica_QuoteCollaboratori(Posizione p) {
        double p01301 = this.getValoreCampo(p, "P01301");
        double p01302 = this.getValoreCampo(p, "P01302");
        boolean isCFAlfanumerico = ((CodFiscModel)this.posizione.getCampo("CodiceFiscale")).isCodFisc();
        if (!isCFAlfanumerico && p01301 + p01302 > 0.0D) {
            this.v_anomalie.addElement(new Anomalia(p.getChiave(), "U", "scarto_confermabile", "178"));
        }

    }

    /**
     * For model PF, all of P03701 to P04701 summing to zero raises 112 with the list of those
     * fields. For other models, only P04701 is tested and a zero raises 104.
     */
    private void verificaPresenzaSezIV(Posizione p) {
        String listaCampi = "";
        if (this.colloquioUnico.getModello_F() == this.MODELLO_PF) {
            double p37 = this.getValoreCampo(p, "P03701");
            double p38 = this.getValoreCampo(p, "P03801");
            double p39 = this.getValoreCampo(p, "P03901");
            double p40 = this.getValoreCampo(p, "P04001");
            double p41 = this.getValoreCampo(p, "P04101");
            double p42 = this.getValoreCampo(p, "P04201");
            double p43 = this.getValoreCampo(p, "P04301");
            double p44 = this.getValoreCampo(p, "P04401");
            double p45 = this.getValoreCampo(p, "P04501");
            double p46 = this.getValoreCampo(p, "P04601");
            double p47 = this.getValoreCampo(p, "P04701");
            listaCampi = "P37,P38,P39,P40,P41,P42,P43,P44,P45,P46,P47,";
            if (p37 + p38 + p39 + p40 + p41 + p42 + p43 + p44 + p45 + p46 + p47 == 0.0D) {
                this.v_anomalie.addElement(new Anomalia(p.getChiave(), "U", "anomalia", "112", listaCampi));
            }
        } else {
            double p47 = this.getValoreCampo(p, "P04701");
            listaCampi = "P47";
            if (p47 == 0.0D) {
                this.v_anomalie.addElement(new Anomalia(p.getChiave(), "U", "anomalia", "104", listaCampi));
            }
        }

    }

    /**
     * Groups S records with their T records by ChiaveStudio. When only one of the two types is
     * present, each distinct key gets 803 blaming the missing type and the present records are
     * discarded. Otherwise every S takes all T records with an equal key, X records with that key
     * are dropped, and groups with at least one T go into a new h_Studi. Leftover T records then
     * raise 803, or, when none are left, leftover X records raise confirmable 818.
     */
    private void verifica_ST() throws IllegalArgumentException {
        Hashtable errori = new Hashtable();
        this.cont_posizioni = 0;

        try {
            // The Hashtable collapses duplicate keys, so three T records for the same key produce
            // one anomaly.
            if (this.v_recordS.size() == 0 && this.v_recordT.size() > 0) {
                for(int i = 0; i < this.v_recordT.size(); ++i) {
                    errori.put(CreaChiave.getChiaveDoc((String)this.v_recordT.elementAt(i)), "scarto");
                }

                Enumeration enumeration = errori.keys();

                while(enumeration.hasMoreElements()) {
                    this.v_anomalie.addElement(new Anomalia((ChiaveStudio)enumeration.nextElement(), "S", "scarto", "803"));
                }

                this.v_recordT.removeAllElements();
            } else if (this.v_recordT.size() == 0 && this.v_recordS.size() > 0) {
                for(int i = 0; i < this.v_recordS.size(); ++i) {
                    errori.put(CreaChiave.getChiaveDoc((String)this.v_recordS.elementAt(i)), "scarto");
                }

                Enumeration enumeration = errori.keys();

                while(enumeration.hasMoreElements()) {
                    this.v_anomalie.addElement(new Anomalia((ChiaveStudio)enumeration.nextElement(), "T", "scarto", "803"));
                }

                this.v_recordS.removeAllElements();
            } else {
                ChiaveStudio chiave = null;
                ChiaveStudio chiaveRecordT = null;
                ChiaveStudio chiaveRecordX = null;
                Vector v_Studi = new Vector();
                // h_Studi is recreated only here, so in the two one-sided branches it keeps its
                // earlier value; those branches always add an anomaly, which stops verificaStudi
                // from reading it.
                this.h_Studi = new Hashtable();

                int i = 0;
                // each processed S record is removed, so the index stays on the first element
                while(i < this.v_recordS.size()) {
                    v_Studi.addElement((String)this.v_recordS.elementAt(i));
                    chiave = CreaChiave.getChiaveDoc((String)this.v_recordS.elementAt(i));
                    this.v_recordS.removeElementAt(i);

                    for(int j = 0; j < this.v_recordT.size(); ++j) {
                        chiaveRecordT = CreaChiave.getChiaveDoc((String)this.v_recordT.elementAt(j));
                        if (chiave.equals(chiaveRecordT)) {
                            v_Studi.addElement((String)this.v_recordT.elementAt(j));
                            this.v_recordT.removeElementAt(j);
                            --j;
                        }

                        chiaveRecordT = null;
                    }

                    // X records matching the S key are discarded rather than grouped; when
                    // annotations are separate the loop does not run at all.
                    for(int j = 0; j < this.v_recordX.size() && !this.b_annotazioneSeparata; ++j) {
                        chiaveRecordX = CreaChiave.getChiaveDoc((String)this.v_recordX.elementAt(j));
                        if (chiave.equals(chiaveRecordX)) {
                            this.v_recordX.removeElementAt(j);
                            --j;
                        }

                        chiaveRecordX = null;
                    }

                    // An S with no matching T has size 1. If its key is already in h_Studi it is a
                    // repeated S whose T records were taken by the first one, and gets 804.
                    // Otherwise the T is missing and it gets 803. The anomaly is recorded for each
                    // such S, and v_Studi is emptied because the index is still 0.
                    if (v_Studi.size() == 1) {
                        Enumeration e = this.h_Studi.keys();
                        boolean chiave_Hstudi_S = false;

                        while(e.hasMoreElements()) {
                            if (chiave.equals((ChiaveStudio)e.nextElement())) {
                                this.v_anomalie.addElement(new Anomalia(chiave, "S", "scarto", "804"));
                                chiave_Hstudi_S = true;
                            }
                        }

                        if (!chiave_Hstudi_S) {
                            this.v_anomalie.addElement(new Anomalia(chiave, "T", "scarto", "803"));
                        }

                        v_Studi.removeElementAt(i);
                    } else {
                        // The group is copied because v_Studi is reused for the next S; putting
                        // v_Studi itself would leave the map entry cleared.
                        Vector v_Appo = new Vector();

                        for(int j = 0; j < v_Studi.size(); ++j) {
                            v_Appo.addElement((String)v_Studi.elementAt(j));
                        }

                        this.h_Studi.put(chiave, v_Appo);
                        ++this.cont_posizioni;
                        if (this.stampaMsg) {
                            MetodiUtili.printLine("Posizioni relative a Studi presenti : " + this.cont_posizioni + " CF : " + chiave.getCodiceFiscale());
                        }

                        v_Studi.removeAllElements();
                        chiave = null;
                    }
                }

                // Remaining T records have no S with the same key; they are reported per record,
                // with record type S.
                if (this.v_recordT.size() > 0) {
                    for(i = 0; i < this.v_recordT.size(); ++i) {
                        this.v_anomalie.addElement(new Anomalia(CreaChiave.getChiaveDoc((String)this.v_recordT.elementAt(i)), "S", "scarto", "803"));
                    }

                } else if (this.v_recordX.size() > 0 && !this.b_annotazioneSeparata) {
                    for(i = 0; i < this.v_recordX.size(); ++i) {
                        this.v_anomalie.addElement(new Anomalia(CreaChiave.getChiaveDoc((String)this.v_recordX.elementAt(i)), "X", "scarto_confermabile", "818"));
                    }

                }
            }
        } catch (IllegalArgumentException iae) {
            throw new IllegalArgumentException(iae.getMessage());
        }
    }

    /**
     * Compares the calculated studies totals with the declaration totals from the ColloquioUnico,
     * each within a tolerance of 5, and reports mismatches through
     * stampaAnomalia_StudiDichiarazione. Business models use section F and self-employment models
     * section G. A NullPointerException anywhere, including from a missing field, ends the method
     * with confirmable 408.
     */
    private void verifica_StudiDichiarazione(Posizione p) {
        String campi = "";
        int tipoReddito = 0;
        long tolleranza = 5L;
        long l_value = 0L;

        try {
            // The comparison runs only for non-flat-rate positions, after verificaTipoReddito_ST
            // allowed it, and when the F regime is not 3.
            if (!this.isStudioForfettario() && this.eseguiControlliUnico && this.colloquioUnico.getRegime_F() != 3) {
                if (CreaChiave.getTipoReddInModDich(this.posizione.getModelloDichiarazione()) == 1) {
                    if (this.colloquioUnico.getModello_F() == 0) {
                        this.v_anomalie.addElement(new Anomalia(p.getChiave(), "S", "scarto_confermabile", "421"));
                        return;
                    } else {
                        tipoReddito = 1;
                        // Exclusion values 1, 4, 10 and 11, or an inapplicability flag of 1, end
                        // the comparison with 410 or 411 and switch off the declaration checks for
                        // the rest of the run.
                        if (this.colloquioUnico.getFlag_Esclusione_F() > 0 && (this.colloquioUnico.getFlag_Esclusione_F() == 1 || this.colloquioUnico.getFlag_Esclusione_F() == 4 || this.colloquioUnico.getFlag_Esclusione_F() == 10 || this.colloquioUnico.getFlag_Esclusione_F() == 11)) {
                            this.attivaControlliDichStudi = false;
                            this.v_anomalie.addElement(new Anomalia(p.getChiave(), "S", "scarto_confermabile", "410"));
                            return;
                        } else if (this.colloquioUnico.getFlag_Inapplicabilita_F() == 1) {
                            this.attivaControlliDichStudi = false;
                            this.v_anomalie.addElement(new Anomalia(p.getChiave(), "S", "scarto_confermabile", "411"));
                            return;
                        } else {
                            try {
                                // A null declaration activity code makes this call throw
                                // NullPointerException; the catch then records 407 with "assente"
                                // in place of the code and continues with the field checks.
                                if (this.colloquioUnico.getCodAtt_F().equalsIgnoreCase((String)null)) {
                                    new NullPointerException();
                                }

                                if (!p.getChiave().getCodiceAttivitaDaSpecifica().equalsIgnoreCase(this.colloquioUnico.getCodAtt_F())) {
                                    campi = "Codice Attivita'*" + this.colloquioUnico.getCodAtt_F() + "*" + "Codice Attivita'" + "*" + p.getChiave().getCodiceAttivitaDaSpecifica();
                                    this.v_anomalie.addElement(new Anomalia(p.getChiave(), "S", "scarto_confermabile", "407", campi));
                                }
                            } catch (NullPointerException npe) {
                                campi = "Codice Attivita'*assente" + "*" + "Codice Attivita'" + "*" + p.getChiave().getCodiceAttivitaDaSpecifica();
                                this.v_anomalie.addElement(new Anomalia(p.getChiave(), "S", "scarto_confermabile", "407", campi));
                            }

                            // Each studies total is summed from its parts and parsed as a whole
                            // number. For example, F01201 of 700 and F00901 of 300 give 1000,
                            // which passes against a declaration value from 995 to 1005.
                            long l_f12 = Long.parseLong(p.getCampo("F01201").getValue().toString());
                            long l_f09 = Long.parseLong(p.getCampo("F00901").getValue().toString());
                            l_value = l_f12 + l_f09;
                            if (!this.verificaCampi(l_value, this.colloquioUnico.getEsistenze_unico())) {
                                this.stampaAnomalia_StudiDichiarazione(p.getChiave(), this.Esistenze_unico, String.valueOf(l_value), tipoReddito);
                            }

                            l_value = Long.parseLong(p.getCampo("F00601").getValue().toString());
                            if (!this.verificaCampi(l_value, this.colloquioUnico.getEsistenzeUA_unico())) {
                                this.stampaAnomalia_StudiDichiarazione(p.getChiave(), this.EsistenzeUA_unico, String.valueOf(l_value), tipoReddito);
                            }

                            long l_f13 = Long.parseLong(p.getCampo("F01301").getValue().toString());
                            long l_f10 = Long.parseLong(p.getCampo("F01001").getValue().toString());
                            l_value = l_f13 + l_f10;
                            if (!this.verificaCampi(l_value, this.colloquioUnico.getRimanenze_unico())) {
                                this.stampaAnomalia_StudiDichiarazione(p.getChiave(), this.Rimanenze_unico, String.valueOf(l_value), tipoReddito);
                            }

                            l_value = Long.parseLong(p.getCampo("F00701").getValue().toString());
                            if (!this.verificaCampi(l_value, this.colloquioUnico.getRimanenzeUA_unico())) {
                                this.stampaAnomalia_StudiDichiarazione(p.getChiave(), this.RimanenzeUA_unico, String.valueOf(l_value), tipoReddito);
                            }

                            long l_f14 = Long.parseLong(p.getCampo("F01401").getValue().toString());
                            long l_f11 = Long.parseLong(p.getCampo("F01101").getValue().toString());
                            l_value = l_f14 + l_f11;
                            if (!this.verificaCampi(l_value, this.colloquioUnico.getCosti_unico())) {
                                this.stampaAnomalia_StudiDichiarazione(p.getChiave(), this.Costi_unico, String.valueOf(l_value), tipoReddito);
                            }

                            long l_f01 = Long.parseLong(p.getCampo("F00101").getValue().toString());
                            long l_f08 = Long.parseLong(p.getCampo("F00801").getValue().toString());
                            l_value = l_f01 + l_f08;
                            if (!this.verificaCampi(l_value, this.colloquioUnico.getRicaviAggi_unico())) {
                                this.stampaAnomalia_StudiDichiarazione(p.getChiave(), this.RicaviAggi_unico, String.valueOf(l_value), tipoReddito);
                            }

                            l_value = Long.parseLong(p.getCampo("F00301").getValue().toString());
                            if (!this.verificaCampi(l_value, this.colloquioUnico.getAdeguamento_unico())) {
                                this.stampaAnomalia_StudiDichiarazione(p.getChiave(), this.Adeguamento_unico, String.valueOf(l_value), tipoReddito);
                            }

                            // Declared revenue is F00101 plus F00201 minus F00202, plus the
                            // closing-stock change, minus the opening-stock change, floored at 0.
                            // Studies TM81U and UG72B each add one D field. For example, 1000 +
                            // 200 - 50 + 300 - 100 gives 1350.
                            double esistenze = 0.0D;
                            double rimanenze = 0.0D;
                            double ricavoRichiarato = 0.0D;
                            esistenze = this.getValoreCampo(p, "F00601") - this.getValoreCampo(p, "F00602");
                            rimanenze = this.getValoreCampo(p, "F00701") - this.getValoreCampo(p, "F00702");
                            if (p.getChiave().getCodiceStudio().equalsIgnoreCase("TM81U")) {
                                ricavoRichiarato = Math.max(0.0D, this.getValoreCampo(p, "F00101") + this.getValoreCampo(p, "F00201") - this.getValoreCampo(p, "F00202") + rimanenze - esistenze + this.getValoreCampo(p, "D03801"));
                            } else if (p.getChiave().getCodiceStudio().equalsIgnoreCase("UG72B")) {
                                ricavoRichiarato = Math.max(0.0D, this.getValoreCampo(p, "F00101") + this.getValoreCampo(p, "F00201") - this.getValoreCampo(p, "F00202") + rimanenze - esistenze + this.getValoreCampo(p, "D01401"));
                            } else {
                                ricavoRichiarato = Math.max(0.0D, this.getValoreCampo(p, "F00101") + this.getValoreCampo(p, "F00201") - this.getValoreCampo(p, "F00202") + rimanenze - esistenze);
                            }

                            // longValue truncates the double toward zero before the tolerance
                            // comparison.
                            l_value = (new Double(ricavoRichiarato)).longValue();
                            if (!this.verificaCampi(l_value, this.colloquioUnico.getRicaviDich_unico())) {
                                this.stampaAnomalia_StudiDichiarazione(p.getChiave(), this.RicaviDich_unico, String.valueOf(l_value), tipoReddito);
                            }

                            l_value = Long.parseLong(p.getCampo("F02801").getValue().toString());
                            if (!this.verificaCampi(l_value, this.colloquioUnico.getReddito_unico())) {
                                this.stampaAnomalia_StudiDichiarazione(p.getChiave(), this.Reddito_unico, String.valueOf(l_value), tipoReddito);
                            }

                            // VAT totals are compared only when the declaration has VAT data and
                            // no G model.
                            if (this.colloquioUnico.isIva() && this.colloquioUnico.getModello_G() == 0) {
                                l_value = Long.parseLong(p.getCampo("F03101").getValue().toString());
                                if (!this.verificaCampi(l_value, this.colloquioUnico.getVolumeAffari_iva())) {
                                    this.stampaAnomalia_StudiDichiarazione(p.getChiave(), this.VolumeAffari_iva, String.valueOf(l_value), tipoReddito);
                                }

                                l_value = Long.parseLong(p.getCampo("F03301").getValue().toString());
                                if (!this.verificaCampi(l_value, this.colloquioUnico.getImponibili_iva())) {
                                    this.stampaAnomalia_StudiDichiarazione(p.getChiave(), this.Imponibili_iva, String.valueOf(l_value), tipoReddito);
                                }
                            }

                        }
                    }
                } else {
                    // Any income type other than 1 or 2 gets no checks.
                    if (CreaChiave.getTipoReddInModDich(this.posizione.getModelloDichiarazione()) != 2) {
                        return;
                    }

                    if (this.colloquioUnico.getModello_G() == 0) {
                        this.v_anomalie.addElement(new Anomalia(p.getChiave(), "S", "scarto_confermabile", "421"));
                        return;
                    }

                    tipoReddito = 2;
                    if (this.colloquioUnico.getFlag_Esclusione_G() > 0 && (this.colloquioUnico.getFlag_Esclusione_G() == 1 || this.colloquioUnico.getFlag_Esclusione_G() == 4 || this.colloquioUnico.getFlag_Esclusione_G() == 10 || this.colloquioUnico.getFlag_Esclusione_G() == 11)) {
                        this.attivaControlliDichStudi = false;
                        this.v_anomalie.addElement(new Anomalia(p.getChiave(), "S", "scarto_confermabile", "410"));
                        return;
                    } else if (this.colloquioUnico.getFlag_Inapplicabilita_G() == 1) {
                        this.attivaControlliDichStudi = false;
                        this.v_anomalie.addElement(new Anomalia(p.getChiave(), "S", "scarto_confermabile", "411"));
                        return;
                    } else {
                        try {
                            if (this.colloquioUnico.getCodAtt_G().equalsIgnoreCase((String)null)) {
                                new NullPointerException();
                            }

                            if (!p.getChiave().getCodiceAttivitaDaSpecifica().equalsIgnoreCase(this.colloquioUnico.getCodAtt_G())) {
                                campi = "Codice Attivita'*" + this.colloquioUnico.getCodAtt_G() + "*" + "Codice Attivita'" + "*" + p.getChiave().getCodiceAttivitaDaSpecifica();
                                this.v_anomalie.addElement(new Anomalia(p.getChiave(), "S", "scarto_confermabile", "407", campi));
                            }
                        } catch (NullPointerException npe) {
                            campi = "Codice Attivita'*assente" + "*" + "Codice Attivita'" + "*" + p.getChiave().getCodiceAttivitaDaSpecifica();
                            this.v_anomalie.addElement(new Anomalia(p.getChiave(), "S", "scarto_confermabile", "407", campi));
                        }

                        // Fields whose constant is a single code are read straight through that
                        // constant; G00201, for example, serves both as the field key and as the
                        // label.
                        l_value = Long.parseLong(p.getCampo(this.CompensiAdeg_unico).getValue().toString());
                        if (!this.verificaCampi(l_value, this.colloquioUnico.getCompensiAdeg_unico())) {
                            this.stampaAnomalia_StudiDichiarazione(p.getChiave(), this.CompensiAdeg_unico, String.valueOf(l_value), tipoReddito);
                        }

                        l_value = Long.parseLong(p.getCampo(this.Compensi_unico).getValue().toString());
                        if (!this.verificaCampi(l_value, this.colloquioUnico.getCompensi_unico())) {
                            this.stampaAnomalia_StudiDichiarazione(p.getChiave(), this.Compensi_unico, String.valueOf(l_value), tipoReddito);
                        }

                        long l_g02 = Long.parseLong(p.getCampo("G00501").getValue().toString());
                        long l_g03 = Long.parseLong(p.getCampo("G00601").getValue().toString());
                        l_value = l_g02 + l_g03;
                        if (!this.verificaCampi(l_value, this.colloquioUnico.getSpese_unico())) {
                            this.stampaAnomalia_StudiDichiarazione(p.getChiave(), this.Spese_unico, String.valueOf(l_value), tipoReddito);
                        }

                        l_value = Long.parseLong(p.getCampo(this.CompensiTerzi_unico).getValue().toString());
                        if (!this.verificaCampi(l_value, this.colloquioUnico.getCompensiTerzi_unico())) {
                            this.stampaAnomalia_StudiDichiarazione(p.getChiave(), this.CompensiTerzi_unico, String.valueOf(l_value), tipoReddito);
                        }

                        // Consumption and other expenses are compared as one sum on both sides, so
                        // a shift between the two items inside the tolerance does not count as a
                        // mismatch.
                        long l_valueConsumi = Long.parseLong(p.getCampo(this.Consumi_unico).getValue().toString());
                        long l_valueAltreSpese = Long.parseLong(p.getCampo(this.AltreSpese_unico).getValue().toString());
                        l_value = l_valueConsumi + l_valueAltreSpese;
                        long l_valueUnico = this.colloquioUnico.getConsumi_unico() + this.colloquioUnico.getAltreSpese_unico();
                        if (!this.verificaCampi(l_value, l_valueUnico)) {
                            this.stampaAnomalia_StudiDichiarazione(p.getChiave(), this.ConsumiEAltreSpese_unico, String.valueOf(l_value), tipoReddito);
                        }

                    }
                }
            } else {
                return;
            }
        } catch (NullPointerException npex) {
            String s = "Dati della Dichiarazione e degli Studi allegati incongruenti";
            this.v_anomalie.addElement(new Anomalia(p.getChiave(), "S", "scarto_confermabile", "408", s));
        }

    }

    /**
     * Parameter counterpart of the business checks: seven P fields are compared with the
     * declaration totals, and the two VAT fields only when VAT data exists with no G model.
     * Mismatches go to stampaAnomalia_UnicoParametri with income type 2. A NullPointerException
     * ends it with 408 graded "anomalia".
     */
    private void verifica_UnicoParametri(Posizione p) {
        long l_value = 0L;

        try {
            int tipoReddito = 2;
            String campi = "";
            long tolleranza = 5L;
            l_value = Long.parseLong(p.getCampo("P00101").getValue().toString());
            if (!this.verificaCampi(l_value, this.colloquioUnico.getEsistenze_unico())) {
                this.stampaAnomalia_UnicoParametri(p.getChiave(), this.Esistenze_param, String.valueOf(l_value), tipoReddito);
            }

            l_value = Long.parseLong(p.getCampo("P00301").getValue().toString());
            if (!this.verificaCampi(l_value, this.colloquioUnico.getEsistenzeUA_unico())) {
                this.stampaAnomalia_UnicoParametri(p.getChiave(), this.EsistenzeUA_param, String.valueOf(l_value), tipoReddito);
            }

            l_value = Long.parseLong(p.getCampo("P00501").getValue().toString());
            if (!this.verificaCampi(l_value, this.colloquioUnico.getRimanenze_unico())) {
                this.stampaAnomalia_UnicoParametri(p.getChiave(), this.Rimanenze_param, String.valueOf(l_value), tipoReddito);
            }

            l_value = Long.parseLong(p.getCampo("P00701").getValue().toString());
            if (!this.verificaCampi(l_value, this.colloquioUnico.getRimanenzeUA_unico())) {
                this.stampaAnomalia_UnicoParametri(p.getChiave(), this.RimanenzeUA_param, String.valueOf(l_value), tipoReddito);
            }

            l_value = Long.parseLong(p.getCampo("P00901").getValue().toString());
            if (!this.verificaCampi(l_value, this.colloquioUnico.getCosti_unico())) {
                this.stampaAnomalia_UnicoParametri(p.getChiave(), this.Costi_param, String.valueOf(l_value), tipoReddito);
            }

            l_value = Long.parseLong(p.getCampo("P03601").getValue().toString());
            if (!this.verificaCampi(l_value, this.colloquioUnico.getAdeguamento_unico())) {
                this.stampaAnomalia_UnicoParametri(p.getChiave(), this.Adeguamento_param, String.valueOf(l_value), tipoReddito);
            }

            l_value = Long.parseLong(p.getCampo("P04701").getValue().toString());
            if (!this.verificaCampi(l_value, this.colloquioUnico.getReddito_unico())) {
                this.stampaAnomalia_UnicoParametri(p.getChiave(), this.Reddito_param, String.valueOf(l_value), tipoReddito);
            }

            if (this.colloquioUnico.isIva() && this.colloquioUnico.getModello_G() == 0) {
                l_value = Long.parseLong(p.getCampo("P02601").getValue().toString());
                if (!this.verificaCampi(l_value, this.colloquioUnico.getVolumeAffari_iva())) {
                    this.stampaAnomalia_UnicoParametri(p.getChiave(), this.VolumeAffari_iva_param, String.valueOf(l_value), tipoReddito);
                }

                l_value = Long.parseLong(p.getCampo("P02801").getValue().toString());
                if (!this.verificaCampi(l_value, this.colloquioUnico.getImponibili_iva())) {
                    this.stampaAnomalia_UnicoParametri(p.getChiave(), this.Imponibili_iva_param, String.valueOf(l_value), tipoReddito);
                }
            }

        } catch (NullPointerException npex) {
            String s = "Dati della Dichiarazione e degli allegati da Parametri incongruenti";
            this.v_anomalie.addElement(new Anomalia(p.getChiave(), "U", "anomalia", "408", s));
        }
    }

    /**
     * Returns true when the two amounts differ by at most 5 in either direction. For example, 100
     * against 105 is true and 100 against 106 is false. The larger value is subtracted from first
     * so the difference is never negative.
     */
    private boolean verificaCampi(long campoStudi, long campoDich) {
        long tolleranza = 5L;
        long campoA = 0L;
        long campoB = 0L;
        if (campoStudi >= campoDich) {
            campoA = campoStudi;
            campoB = campoDich;
        } else if (campoStudi < campoDich) {
            campoA = campoDich;
            campoB = campoStudi;
        }

        if (campoA - campoB > tolleranza) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The 2007 and 1993 code lists run in parallel. The entries for one 2007 code are taken to be
     * contiguous, between its first and last index, and the 1993 code is accepted when it matches
     * the 1993 entry at any of those indices. For example, with 2007 list [A, B, B, C], 1993 list
     * [w, x, y, z] and code B, indices 1 and 2 accept x or y.
     */
    private boolean verificaCoerenzaCodAttParametri(CodAttModel codAtt2007, CodAttModel codAtt1993) {
        int indice2007min = codAtt2007.getV_codatt_racc_2007().indexOf(codAtt2007.getValue());
        int indice2007max = codAtt2007.getV_codatt_racc_2007().lastIndexOf(codAtt2007.getValue());
        // The span is inclusive, so a code appearing once gives an interval of 1. The 2007 code
        // must be present in the list for the indices to be valid.
        int intervallo = indice2007max - indice2007min + 1;
        int[] indici2007 = new int[intervallo];

        int i;
        for(i = 0; i < indici2007.length; ++i) {
            indici2007[i] = indice2007min + i;
        }

        for(i = 0; i < indici2007.length; ++i) {
            String codAtt93DiControllo = (String)codAtt2007.getV_codatt_racc_1993().elementAt(indici2007[i]);
            if (codAtt1993.getValue().equals(codAtt93DiControllo)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Handles each U record as its own parameter position. It validates fiscal code, 2007 activity
     * code, 1993 activity code and its consistency, taxpayer type and primary percentage, and
     * drops the record with an anomaly on the first failure. It then reads the record into a
     * Posizione, runs the parameter checks for taxpayer type 2, and merges the position's
     * anomalies.
     */
    private void verificaParametri() throws IllegalArgumentException {
        if (this.v_recordU.size() != 0) {
            String codFiscale = null;
            Vector v_Parametri = new Vector();

            for(int i = 0; i < this.v_recordU.size(); ++i) {
                // v_Parametri holds at most one record, since it is cleared at the end of each
                // iteration and before each continue, so elementAt(0) is always the current
                // record.
                v_Parametri.addElement((String)this.v_recordU.elementAt(i));
                codFiscale = CreaChiave.getCodFisc((String)v_Parametri.elementAt(0));
                this.nonConforme_U = CreaChiave.getFlagNonConformita((String)v_Parametri.elementAt(0));
                CodFiscModel cfm = new CodFiscModel("CodiceFiscale", "Codice fiscale", true);

                try {
                    cfm.setValore(codFiscale);
                } catch (ControlloFormaleException cfe) {
                    this.v_anomalie.addElement(new Anomalia(new ChiaveStudio(codFiscale, CreaChiave.getCodAtt((String)v_Parametri.elementAt(0))), "U", cfm));
                    v_Parametri.removeAllElements();
                    codFiscale = null;
                    continue;
                }

                CodAttModel codiceAtt;
                try {
                    // Failing to build the code model is not a data error; it is rethrown and ends
                    // the whole batch through liquidaRecord's fallback.
                    codiceAtt = new CodAttModel("CodiceAttivita", "Codice attivita' ATECO 2007", "U");
                } catch (IllegalArgumentException iae) {
                    throw new IllegalArgumentException(iae.getMessage());
                }

                CodAttModel codiceAtt93;
                try {
                    codiceAtt.setValore(CreaChiave.getCodAtt((String)v_Parametri.elementAt(0)));
                } catch (ControlloFormaleException cfe) {
                    this.v_anomalie.addElement(new Anomalia(new ChiaveStudio(codFiscale, CreaChiave.getCodAtt((String)v_Parametri.elementAt(0))), "U", codiceAtt));
                    v_Parametri.removeAllElements();
                    codFiscale = null;
                    continue;
                }

                try {
                    codiceAtt93 = new CodAttModel("CodiceAttivita93", "Codice attivita' ATECOFIN 1993", "U");
                } catch (IllegalArgumentException iae) {
                    throw new IllegalArgumentException(iae.getMessage());
                }

                try {
                    // The listed 2007 codes skip the 1993 lookup and receive a fixed 1993 value
                    // with typology "3", so they pass both the typology-4 test and the typology
                    // mismatch test below.
                    if (!codiceAtt.getValue().equals("011400") && !codiceAtt.getValue().equals("641920") && !codiceAtt.getValue().equals("641930") && !codiceAtt.getValue().equals("661910") && !codiceAtt.getValue().equals("661930") && !codiceAtt.getValue().equals("661950") && !codiceAtt.getValue().equals("662901") && !codiceAtt.getValue().equals("970000") && !codiceAtt.getValue().equals("981000") && !codiceAtt.getValue().equals("982000") && !codiceAtt.getValue().equals("014400") && !codiceAtt.getValue().equals("960905")) {
                        codiceAtt93.setValore(CreaChiave.getCodAtt93((String)v_Parametri.elementAt(0)));
                        if (!this.verificaCoerenzaCodAttParametri(codiceAtt, codiceAtt93)) {
                            this.v_anomalie.addElement(new Anomalia(new ChiaveStudio(codFiscale, CreaChiave.getCodAtt((String)v_Parametri.elementAt(0))), "U", "scarto_confermabile", "908"));
                            v_Parametri.removeAllElements();
                            codFiscale = null;
                            continue;
                        }
                    } else {
                        codiceAtt93.setValore("93050");
                        codiceAtt93.setTipologia("3");
                    }
                } catch (ControlloFormaleException cfe) {
                    this.v_anomalie.addElement(new Anomalia(new ChiaveStudio(codFiscale, CreaChiave.getCodAtt((String)v_Parametri.elementAt(0))), "U", codiceAtt93));
                    v_Parametri.removeAllElements();
                    codFiscale = null;
                    continue;
                }

                // A 1993 code of typology "4" is rejected with confirmable 005.
                if (codiceAtt93.getTipologia().equalsIgnoreCase("4")) {
                    this.v_anomalie.addElement(new Anomalia(new ChiaveStudio(codFiscale, CreaChiave.getCodAtt((String)v_Parametri.elementAt(0))), "U", "scarto_confermabile", "005"));
                    v_Parametri.removeAllElements();
                    codFiscale = null;
                    continue;
                }

                String modDich = CreaChiave.getModelloDichParametri(v_Parametri.elementAt(0).toString());
                // Code 692013 is also rejected with 005 when its declaration model is of income
                // type 2.
                if (codiceAtt.getValue().equalsIgnoreCase("692013") && CreaChiave.getTipoReddInModDich(new Integer(modDich).intValue()) == 2) {
                    this.v_anomalie.addElement(new Anomalia(new ChiaveStudio(codFiscale, CreaChiave.getCodAtt((String)v_Parametri.elementAt(0))), "U", "scarto_confermabile", "005"));
                    v_Parametri.removeAllElements();
                    codFiscale = null;
                    continue;
                }

                RangeNumericModel tipoContribuente = new RangeNumericModel("TipoContribuente", "Tipologia del contribuente", 1, 1L, 2L);

                try {
                    tipoContribuente.setValore(CreaChiave.getTipologiaContribuente((String)v_Parametri.elementAt(0)));
                } catch (ControlloFormaleException cfe) {
                    this.v_anomalie.addElement(new Anomalia(new ChiaveStudio(codFiscale, CreaChiave.getCodAtt((String)v_Parametri.elementAt(0))), "U", tipoContribuente));
                    v_Parametri.removeAllElements();
                    codFiscale = null;
                    continue;
                }

                // A typology of "1" or "2" must match the taxpayer type. A mismatch gives 811
                // graded "anomalia", and processing continues.
                if ((codiceAtt93.getTipologia().equals("1") || codiceAtt93.getTipologia().equals("2")) && !codiceAtt93.getTipologia().equals(tipoContribuente.getValue())) {
                    this.v_anomalie.addElement(new Anomalia(new ChiaveStudio(codFiscale, CreaChiave.getCodAtt((String)v_Parametri.elementAt(0))), "U", "anomalia", "811"));
                }

                ChiaveStudio chiaveParametri = new ChiaveStudio(codFiscale, CreaChiave.getCodAtt((String)v_Parametri.elementAt(0)));
                // The taxpayer type becomes the key's income type, and it decides whether the
                // percentage field and the parameter checks apply.
                chiaveParametri.setTipoReddito(Integer.parseInt(CreaChiave.getTipologiaContribuente((String)v_Parametri.elementAt(0))));
                RangeNumericModel PercAtt2007 = null;
                if (chiaveParametri.getTipoReddito() == 2) {
                    // The primary activity percentage is read as three digits from 0 to 999; the
                    // 100 ceiling is enforced later by verifica_PercentualiAttivitaParametri on
                    // the sum.
                    PercAtt2007 = new RangeNumericModel("PercAtt2007", "Percentuale ricavi attivita' ATECO 2007", 3, 0L, 999L);

                    try {
                        PercAtt2007.setValore(CreaChiave.getPercAtt2007((String)v_Parametri.elementAt(0)));
                    } catch (ControlloFormaleException cfe) {
                        this.v_anomalie.addElement(new Anomalia(new ChiaveStudio(codFiscale, CreaChiave.getCodAtt((String)v_Parametri.elementAt(0))), "U", PercAtt2007));
                        v_Parametri.removeAllElements();
                        codFiscale = null;
                        continue;
                    }
                }

                this.posizione = new Posizione(chiaveParametri, "U");
                if (chiaveParametri.getTipoReddito() == 2) {
                    // The percentage model is put into the position before leggiRecords, so the
                    // later check can read it by its code "PercAtt2007".
                    this.posizione.getCampi().put(PercAtt2007.getCode(), PercAtt2007);
                }

                this.posizione.leggiRecords(v_Parametri);
                if (chiaveParametri.getTipoReddito() == 2) {
                    // Type-1 positions are read, so reading errors are still merged below, but
                    // they get no additional checks.
                    this.eseguiControlliAggiuntiviParametri(this.posizione);
                }

                ++this.cont_posizioni_param;
                if (this.stampaMsg) {
                    MetodiUtili.printLine("Posizioni relative a Parametri elaborate : " + this.cont_posizioni_param + " su " + this.v_recordU.size());
                }

                Vector v_appo_anomalie = this.posizione.getMessaggioErrore();
                if (v_appo_anomalie.size() > 0) {
                    for(int k = 0; k < v_appo_anomalie.size(); ++k) {
                        this.v_anomalie.addElement((Anomalia)v_appo_anomalie.elementAt(k));
                    }
                }

                v_Parametri.removeAllElements();
                codFiscale = null;
                this.posizione = null;
            }

        }
    }

    /**
     * Dispatches the study records. X records alone give 817. Otherwise S and T are grouped, and
     * only a run still free of anomalies goes on to the type-of-income check and the calculation,
     * or to controlla_QR when annotations are separate. A batch with no study records and no U
     * records gives 816.
     */
    private void verificaStudi() throws IllegalArgumentException {
        if (this.v_recordS.size() > 0 || this.v_recordT.size() > 0 || this.v_recordX.size() > 0) {
            if (this.v_recordS.size() <= 0 && this.v_recordT.size() <= 0) {
                new CreaChiave();
                this.v_anomalie.addElement(new Anomalia(new ChiaveStudio(CreaChiave.getCodFisc((String)this.v_recordX.elementAt(0))), "X", "scarto", "817"));
            } else {
                this.verifica_ST();
                if (this.v_anomalie.size() <= 0) {
                    if (!this.b_annotazioneSeparata && !this.h_Studi.isEmpty()) {
                        // verificaTipoReddito_ST must run before controlla_ST because it sets
                        // eseguiControlliUnico, which verifica_StudiDichiarazione reads during the
                        // calculation loop.
                        if (!this.test5000 && this.attivaControlliDichStudi) {
                            this.verificaTipoReddito_ST();
                        }

                        // A 814 or 011 from the type-of-income check stops the calculation of all
                        // groups.
                        if (this.v_anomalie.size() <= 0) {
                            this.controlla_ST();
                        }
                    }

                    if (this.b_annotazioneSeparata) {
                        this.controlla_QR();
                    }
                }
            }
        } else if (this.v_recordU.size() == 0) {
            this.v_anomalie.addElement(new Anomalia(new ChiaveStudio(""), "", "scarto", "816"));
        }

    }

    /**
     * Counts the groups by the income type of their declaration model. A second business-income
     * group gives 814, and a model that does not parse as a number gives 011; both stop the
     * method. When no U records exist and there is at most one self-employment group, the
     * declaration comparison is allowed.
     */
    private void verificaTipoReddito_ST() {
        Vector v_studi_ST = new Vector();
        int n_tipoReddito = 0;
        int cont_Reddito_Impresa = 0;
        int cont_Reddito_Autonomo = 0;
        Enumeration enumeration = this.h_Studi.keys();

        while(enumeration.hasMoreElements()) {
            try {
                v_studi_ST = (Vector)this.h_Studi.get((ChiaveStudio)enumeration.nextElement());
                n_tipoReddito = CreaChiave.getTipoReddInModDich((String)v_studi_ST.elementAt(0));
                if (n_tipoReddito == 1) {
                    ++cont_Reddito_Impresa;
                } else if (n_tipoReddito == 2) {
                    ++cont_Reddito_Autonomo;
                }

                // The test runs after each increment, so the anomaly names the group whose model
                // made the business count reach 2.
                if (cont_Reddito_Impresa > 1) {
                    this.v_anomalie.addElement(new Anomalia(new ChiaveStudio(CreaChiave.getCodFisc((String)v_studi_ST.elementAt(0))), "S", "scarto", "814"));
                    return;
                }
            } catch (NumberFormatException ne) {
                this.v_anomalie.addElement(new Anomalia(new ChiaveStudio(CreaChiave.getCodFisc((String)v_studi_ST.elementAt(0))), "S", "scarto", "011", "Modello Dichiarazione"));
                return;
            }
        }

        // With U records present, or with two or more self-employment groups, eseguiControlliUnico
        // stays false and the declaration comparison is skipped.
        if (this.v_recordU.size() <= 0) {
            if (cont_Reddito_Autonomo <= 1) {
                this.eseguiControlliUnico = true;
            }

        }
    }

    /**
     * Prints every flag, code and amount of a ColloquioUnico to standard output, each followed by
     * an extra blank line.
     */
    public void visualizzaColloquioUnico(ColloquioUnico collUnico) {
        System.out.println("\nisFlag_BancheEPoste    :" + collUnico.isFlag_BancheEPoste() + "\n");
        System.out.println("isFlag_ConfermaErrori  :" + collUnico.isFlag_ConfermaErrori() + "\n");
        System.out.println("getFlag_Forfetario     :" + collUnico.getFlag_Forfetario() + "\n");
        System.out.println("Flag_Esclusione_RE      :" + collUnico.getFlag_Esclusione_G() + "\n");
        System.out.println("Flag_Esclusione_RFRG      :" + collUnico.getFlag_Esclusione_F() + "\n");
        System.out.println("Flag_Inapplicabilita_RE :" + collUnico.getFlag_Inapplicabilita_G() + "\n");
        System.out.println("Flag_Inapplicabilita_RFRG :" + collUnico.getFlag_Inapplicabilita_F() + "\n");
        System.out.println("getCodAtt_F            :" + collUnico.getCodAtt_F() + "\n");
        System.out.println("getCodAtt_G            :" + collUnico.getCodAtt_G() + "\n");
        System.out.println("getModello_F           :" + collUnico.getModello_F() + "\n");
        System.out.println("getModello_G           :" + collUnico.getModello_G() + "\n");
        System.out.println("getRegime_F            :" + collUnico.getRegime_F() + "\n");
        System.out.println("getRegime_G            :" + collUnico.getRegime_G() + "\n");
        System.out.println("isIrap                 :" + collUnico.isIrap() + "\n");
        System.out.println("isIva                  :" + collUnico.isIva() + "\n");
        System.out.println("getRicaviDich_unico    :" + collUnico.getRicaviDich_unico() + "\n");
        System.out.println("getEsistenze_unico           :" + collUnico.getEsistenze_unico() + "\n");
        System.out.println("getEsistenzeUA_unico           :" + collUnico.getEsistenzeUA_unico() + "\n");
        System.out.println("getRimanenze_unico           :" + collUnico.getRimanenze_unico() + "\n");
        System.out.println("getRimanenzeUA_unico           :" + collUnico.getRimanenzeUA_unico() + "\n");
        System.out.println("getCosti_unico           :" + collUnico.getCosti_unico() + "\n");
        System.out.println("getCompensiAdeg_unico           :" + collUnico.getCompensiAdeg_unico() + "\n");
        System.out.println("getDeltaRimanenze_irap           :" + collUnico.getDeltaRimanenze_irap() + "\n");
        System.out.println("getImmobil_irap            :" + collUnico.getImmobil_irap() + "\n");
        System.out.println("getVolumeAffari_iva             :" + collUnico.getVolumeAffari_iva() + "\n");
        System.out.println("getImponibili_iva             :" + collUnico.getImponibili_iva() + "\n");
        System.out.println("getAmmortamenti_irap            :" + collUnico.getAmmortamenti_irap() + "\n");
        System.out.println("getAdeguamento_irap            :" + collUnico.getAdeguamento_irap() + "\n");
        System.out.println("getAdeguamento_iva             :" + collUnico.getAdeguamento_iva() + "\n");
        System.out.println("getReddito_unico           :" + collUnico.getReddito_unico() + "\n");
        System.out.println("getRicaviAggi_unico    :" + collUnico.getRicaviAggi_unico() + "\n");
        System.out.println("getAdeguamento_unico           :" + collUnico.getAdeguamento_unico() + "\n");
        System.out.println("getRicaviAggi_irap   :" + collUnico.getRicaviAggi_irap() + "\n");
        System.out.println("getCosti_irap           :" + collUnico.getCosti_irap() + "\n");
        System.out.println("getConsumi_unico           :" + collUnico.getConsumi_unico() + "\n");
        System.out.println("getCompensi_unico           :" + collUnico.getCompensi_unico() + "\n");
        System.out.println("getSpese_unico           :" + collUnico.getSpese_unico() + "\n");
        System.out.println("getCompensiTerzi_unico           :" + collUnico.getCompensiTerzi_unico() + "\n");
        System.out.println("getAltreSpese_unico           :" + collUnico.getAltreSpese_unico() + "\n");
    }

    /**
     * True when the position has a multiple-section counter field whose value is 0 while some
     * multiple-section field is filled. An empty counter code means the study has no such field
     * and gives false. The counter value must parse as an int.
     */
    private boolean verificaIncoerenzaCodiceQM(Posizione posizione) {
        String codiceNumeroQM = posizione.getCodiceNumeroQM();
        if (codiceNumeroQM.length() != 0) {
            GericoModel gm = posizione.getCampo(codiceNumeroQM);
            int numeroQMDich = Integer.parseInt(gm.getValue());
            if (numeroQMDich == 0 && this.isQuadroMultiploCompilato(posizione)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Works on a shallow clone so the caller's vector keeps its order. When the record at index 1
     * lacks the counter code beyond index 101, each later record containing it is moved to index
     * 1. For example, [S, T1, T2, T3] with the code only in T2 becomes [S, T2, T1, T3].
     */
    private Vector ordinaT(Vector recordLetti, String codiceNumeroQM) {
        Vector recordLettiTemp = (Vector)recordLetti.clone();
        if (recordLettiTemp.size() > 2) {
            String recordT = (String)recordLettiTemp.elementAt(1);
            // An empty code is found at position 0 by indexOf, so studies without a counter field
            // are never reordered.
            if (recordT.substring(101).indexOf(codiceNumeroQM) == -1) {
                for(int i = 2; i < recordLettiTemp.size(); ++i) {
                    recordT = (String)recordLettiTemp.elementAt(i);
                    if (recordT.substring(101).indexOf(codiceNumeroQM) != -1) {
                        recordLettiTemp.remove(i);
                        recordLettiTemp.insertElementAt(recordT, 1);
                    }
                }
            }
        }

        return recordLettiTemp;
    }
}
