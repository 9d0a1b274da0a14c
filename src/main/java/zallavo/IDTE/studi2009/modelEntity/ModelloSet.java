/*
 * Builds in-memory layouts from text data files whose lines hold a key, a "*", and a value. It
 * produces the model entries of a document's sections, the panel list after its "[pannelli"
 * marker, the check lines after "-" markers, header layouts and reduction specifications.
 * getModel, getModelTrasferimento and getView refill the shared model, controlli, vettoreMultipli
 * and view vectors and return those fields themselves, so each later call empties and refills what
 * an earlier caller still holds. Sections marked "(M)" are repeated by creaBeanMultipli for the
 * module count given after "(NQ)", and "mattonef"/"mattoneg" lines pull in a common block of
 * entries. Read failures in every loader except getTesta are caught and logged as an "E" plus
 * message pair in errori.
 */
package zallavo.IDTE.studi2009.modelEntity;

import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;


public class ModelloSet implements GericoConstants {
	
	
	/**
	 * Entries as String[3] {key, value, section or marker tag}; leggiTabella in model mode and
	 * caricaModelTrasferimento each clear it before refilling it.
	 */
	private Vector model=new Vector();
	private Vector view=new Vector();
	private Vector controlli=new Vector();
	private Vector testa=new Vector();
	/**
	 * Scratch arrays reused while parsing: each is stored by reference, so the code must swap in a
	 * fresh array after adding it, or the next line would overwrite the stored entry.
	 */
	private String[] key=new String[2];
	private String[] keymc=new String[3];
	/**
	 * Grows by pairs, "E" then a message; nothing in this class clears it, so messages pile up
	 * across calls.
	 */
	private Vector errori = new Vector();
	/**
	 * Entries of the "(M)" block plus their generated copies for later modules; in leggiTabella
	 * the copies land here only, not in model.
	 */
	private Vector vettoreMultipli=new Vector();
	/**
	 * Picks the header resource in leggiTesta; stays null with the no-argument constructor.
	 */
	private String tipoRecord;
	final String RECORD_S = "S";
	final String RECORD_Q = "Q";
	final String RECORD_U = "U";
	
	private int numeroQuadriN=0;
	
	public static int CODICI_ATTIVITA=0;
	public static int CODICI_STUDI=1;
	
	
	public ModelloSet()
	{
		
	}
	
	public ModelloSet(String tipoRecord)
	{
		this.tipoRecord = tipoRecord;
	}
	
	/**
	 * Appends each line of the mattonef resource (mattoneg for any other riga) to model as {text
	 * before the first "*", text after it, quadro}; "A1*V01" with quadro "B" becomes
	 * {"A1","V01","B"}. Both callers pass true for model, so each line gets its own array and
	 * keymc is left fresh for the caller.
	 */
	private void caricaMattoneContabile(String riga,boolean model,
			String quadro) throws IOException 
	{
		LineNumberReader reader;
		if (riga.equalsIgnoreCase("mattonef"))
			reader=new LineNumberReader(new InputStreamReader(getClass().getResourceAsStream(MetodiUtili.getInputStreamDati("zallavo.IDTE.studi2009.dati_gerico.mattonef.txt"))));
		else
			reader=new LineNumberReader(new InputStreamReader(getClass().getResourceAsStream(MetodiUtili.getInputStreamDati("zallavo.IDTE.studi2009.dati_gerico.mattoneg.txt"))));
		
		String rigaContabile=reader.readLine();
		StringTokenizer st=null;
		String bean=null;
		String contenuto=null;
		while(rigaContabile!=null)
		{
			st=new StringTokenizer(rigaContabile,"*");
			bean=st.nextToken();
			contenuto=rigaContabile.substring(bean.length()+1);
			keymc[0]=bean;
			keymc[1]=contenuto;
			keymc[2]=quadro;
			
			this.model.addElement(keymc);
			if (model)
				keymc=new String[3];
			rigaContabile=reader.readLine();
			
		}
		reader.close();
	}
	
	/**
	 * Reads PATH_INIZIALE plus "dati.ab12.ab12.txt" for code "AB12" up to "[pannelli" and returns
	 * the refilled model field, or null after logging an error. Unlike leggiTabella, it skips
	 * lines after "-" instead of storing them as checks, and puts the module copies of an "(M)"
	 * block into model itself.
	 */
	private Vector caricaModelTrasferimento(String codiceStudio,String tipoReddito)
	{
		vettoreMultipli.removeAllElements();
		model.removeAllElements();
		try
		{
			String numeroQuadri = null;
			boolean controllo = false;
			String multiplo=null;
			
			FileReader fr=new FileReader(PATH_INIZIALE+"dati."+codiceStudio.toLowerCase()+"."+codiceStudio.toLowerCase()+".txt");
			LineNumberReader reader=new LineNumberReader(fr);
			
			
			String riga=reader.readLine();
			StringTokenizer st=null;
			StringTokenizer nomeQ = null;
			StringTokenizer sti1=null;
			String bean = null;
			String contenuto = null;
			String intestazione = null;
			String quadro = null;
			
			while (riga!=null && (!riga.startsWith("[pannelli")))
			{
				if (riga.startsWith("["))
				{
					nomeQ =new StringTokenizer(riga,"*");
					// A three-part header such as "[A*Quadro*2]" belongs to one income type, read
					// from the character before the closing bracket ("2"); non-matching sections
					// are passed over header by header until a match, a two-part header or
					// "[pannelli".
					if (nomeQ.countTokens() == 3)
					{
						// sezione di un altro tipo di reddito: si salta fino alla sezione successiva
						while (new StringTokenizer(riga,"*").countTokens() == 3 && !riga.substring(riga.length() -2, riga.length() -1).equals(tipoReddito))
						{
							riga = reader.readLine();
							while (!riga.startsWith("["))
								riga = reader.readLine();
						}
						if (riga.startsWith("[pannelli"))
							break;
					}
					// The "[S*Coda]" section starts with a fixed entry before its own lines.
					if ((riga.trim()).equalsIgnoreCase("[S*Coda]"))
					{
						model.addElement(new String[]{"AMML","V00101*V01*1790","X"});
					}
					if(!riga.startsWith("[pannelli"))
					{
						st=new StringTokenizer(riga,"*");
						// "[A*Anagrafica]" gives quadro "A" and intestazione "Anagrafica" with the
						// bracket dropped; with three parts the middle part is taken whole.
						if (st.countTokens() == 2)
						{
							quadro=st.nextToken().substring(1);
							String appo=st.nextToken();
							intestazione=appo.substring(0, appo.length() - 1);
						}
						else
						{
							quadro=st.nextToken().substring(1);
							intestazione=st.nextToken();
						}
						riga=reader.readLine();
						// A new section cancels the check and marker states left by the previous
						// one.
						controllo=false;
						multiplo=null;
					}
				}
				if (riga.startsWith("("))
				{
					// "(NQ)" becomes multiplo "NQ"; the line after the marker is handled later in
					// this same pass.
					multiplo=riga.substring(1, riga.length() -1);
					riga=reader.readLine();
					if (multiplo.equals("NQ"))
					{
						
						// The count is the last two characters, or only the last when the first of
						// them is "*": "X*12" gives "12", "X*3" gives "3". It stays text until an
						// "(M)" block parses it.
						if (!riga.substring(riga.length() -2).startsWith("*"))
							numeroQuadri = riga.substring(riga.length() -2);
						else
							numeroQuadri = riga.substring(riga.length() -1);
					}
					// "(F)" closes a marker block, so following lines are ordinary entries again.
					if (multiplo.equals("F"))
					{
						multiplo=null;
						controllo=false;
					}
				}
				if (riga.equals("mattonef")|| riga.equals("mattoneg"))
				{
					caricaMattoneContabile(riga,true,quadro);
					riga=reader.readLine();
				}
				if (riga.startsWith("-"))
				{
					// From here every line is skipped until the next header or "(F)".
					controllo=true;
					riga=reader.readLine();
				}
				st=new StringTokenizer(riga,"*");
				if (!controllo && multiplo==null)
				{
					bean=st.nextToken();
					contenuto=riga.substring(bean.length()+1);
					keymc[0]=bean;
					keymc[1]=contenuto;
					keymc[2]=quadro;
					model.addElement(keymc);
				}
				
				if (!controllo && multiplo!=null)
				{
					// The count line, and any line after it before another marker, is stored
					// tagged with the section.
					if (multiplo.equals("NQ"))
					{
						bean=st.nextToken();
						contenuto=riga.substring(bean.length()+1);
						keymc[0]=bean;
						keymc[1]=contenuto;
						keymc[2]=quadro;
						model.addElement(keymc);
					}
					
					
					
					if (multiplo.equals("M"))
					{
						// Collects the block up to the next marker line, tagged "M", then appends
						// it with its copies for modules 2 to n to model.
						Vector beanMultipli = new Vector();
						while (!riga.startsWith("(") && !riga.startsWith("-") && !riga.startsWith("["))
						{
							sti1=new StringTokenizer(riga,"*");
							keymc=new String[3];
							bean=sti1.nextToken();
							contenuto=riga.substring(bean.length()+1);
							keymc[0]=bean;
							keymc[1]=contenuto;
							keymc[2]=multiplo;
							beanMultipli.addElement(keymc);
							riga=reader.readLine();
						}
						int numeroMultipli = Integer.parseInt(numeroQuadri);
						vettoreMultipli=creaBeanMultipli(beanMultipli,numeroMultipli,multiplo);
						for (int i=0;i<vettoreMultipli.size();i++)
						{
							model.addElement(vettoreMultipli.elementAt(i));
						}
						
						multiplo=null;
					}
				}
				
				// Fresh array so the next stored entry shares no storage with the last one.
				keymc=new String[3];
				// A marker line that ended an "(M)" block must be handled by the next pass, so the
				// reader advances only past ordinary lines.
				if (!(riga.startsWith("(") || riga.startsWith("-") || riga.startsWith("[")))
					riga=reader.readLine();
			}
			reader.close();
		} catch (IOException ioe)
		{
			errori.addElement("E");
			errori.addElement("Base informativa danneggiata");
			return null;
		}
		return model;
	}
	
	// Replica i bean del quadro multiplo per i moduli successivi al primo
	private Vector creaBeanMultipli(Vector beanMultipli, int numeroQuadri,String multiplo)
	{
		// lungezza = size + inc - decr, with inc and decr from MetodiUtili.verificaIncremento, is
		// passed to creaCodice for every copy.
		int inc = MetodiUtili.verificaIncremento(beanMultipli)[0];
		int decr = MetodiUtili.verificaIncremento(beanMultipli)[1];
		
		int lungezza = (beanMultipli.size() + inc) - decr;
		
		String[] bean = new String[3];
		// One copy per entry for each module after the first: 4 entries and 3 modules give 8
		// passes, a count of 0 or 1 gives none. The vector grows while read, so from pass size on
		// it copies earlier copies, and module k derives from module k-1.
		int numeroCicli = (numeroQuadri *  beanMultipli.size()) - beanMultipli.size();
		String codice = null;
		String nuovaStringa = null;
		for (int i=0;i<numeroCicli;i++)
		{
			
			// Only the value's first six characters go through creaCodice; the result becomes the
			// new prefix.
			codice = ((String[])beanMultipli.elementAt(i))[1].substring(0, 6);
			codice = MetodiUtili.creaCodice(codice,lungezza);
			// When the new code's second character is "0", the value becomes the new code, the old
			// seventh character, the code's first character and its third and fourth, then the old
			// value from index 10.
			if (codice.substring(1,2).equals("0"))
			{
				
				nuovaStringa = codice.toString() + ((String[])beanMultipli.elementAt(i))[1].substring(6, 7) + codice.substring(0,1) + codice.substring(2,4) + ((String[])beanMultipli.elementAt(i))[1].substring(10);
			}
			else
			{
				try
				{
					// Otherwise the code's first four characters follow, and the old tail is kept
					// from index 10 if a "*" sits there, else from 11; a value too short for index
					// 10 reaches the catch, which does the same one position earlier.
					if (((String[])beanMultipli.elementAt(i))[1].substring(10, 11).equals("*"))
					{
					
					nuovaStringa = codice.toString() + ((String[])beanMultipli.elementAt(i))[1].substring(6, 7) + codice.substring(0,4) + ((String[])beanMultipli.elementAt(i))[1].substring(10);
				}	
				else
					nuovaStringa = codice.toString() + ((String[])beanMultipli.elementAt(i))[1].substring(6, 7) + codice.substring(0,4) + ((String[])beanMultipli.elementAt(i))[1].substring(11);
				}
				catch (StringIndexOutOfBoundsException ai)
				{
					if (((String[])beanMultipli.elementAt(i))[1].substring(9, 10).equals("*"))
					{
					
					nuovaStringa = codice.toString() + ((String[])beanMultipli.elementAt(i))[1].substring(6, 7) + codice.substring(0,4) + ((String[])beanMultipli.elementAt(i))[1].substring(9);
				}	
				else
					nuovaStringa = codice.toString() + ((String[])beanMultipli.elementAt(i))[1].substring(6, 7) + codice.substring(0,4) + ((String[])beanMultipli.elementAt(i))[1].substring(10);
				}
				}
			// Copies keep the original key and take multiplo as their tag.
			bean[0] = ((String[])beanMultipli.elementAt(i))[0];
			bean[1] = nuovaStringa;
			bean[2] = multiplo;
			beanMultipli.addElement(bean);
			bean = new String[3];
		}
		

		// Returns the argument itself, now extended in place.
		return beanMultipli;	
	}
	
	
	
	public Vector getControlli()
	{
		return controlli;
	}
	
	
	/**
	 * Returns every line of the named resource as a String, in file order, or null after logging
	 * an error.
	 */
	public Vector getInformazioniModel(String file_dati) throws IOException 
	{
		BufferedReader reader=new BufferedReader(new InputStreamReader(getClass().getResourceAsStream(MetodiUtili.getInputStreamDati(file_dati))));
		
		try
		{
			String linea=reader.readLine();
			Vector infomodel=new Vector();
			while (linea!=null)
			{
				infomodel.addElement(linea);
				linea=reader.readLine();
			}
			reader.close();
			return infomodel;
		} catch(FileNotFoundException fnf)
		{
			errori.addElement("E");
			errori.addElement("Base informativa danneggiata: la directory dati risulta essere vuota. Reinstallare il pacchetto.");
			return null;
		} catch(IOException io)
		{
			errori.addElement("E");
			errori.addElement("Base informativa danneggiata: la directory dati risulta essere vuota. Reinstallare il pacchetto.");
			return null;
		}	
		
	}
	
	public Vector getMessaggioErrore()
	{
		return errori;
	}

	/**
	 * Runs leggiTabella in model mode and returns the shared model field, or null if reading
	 * failed.
	 */
	public Vector getModel(String nomedocumento, String nomeQuadro) throws IOException
	{
		if (!leggiTabella(nomedocumento, true, nomeQuadro))
			return null;
		
		return model;
	}

	
	public Vector getModel(String nomedocumento, boolean model, String nomeQuadro)
	{
		if (!leggiTabella(nomedocumento, true, nomeQuadro))
			return null;
		return this.model;
	}
	
	public Vector getModelTrasferimento(String codiceStudio,String tipoReddito)
	{
		return caricaModelTrasferimento(codiceStudio,tipoReddito);
		
		
	}

	/**
	 * Each line of PATH_INIZIALE plus nomeFile becomes {first "*"-part, text from index 4}; the
	 * value starts right after the separator only for three-character keys, as "R01*10" gives
	 * {"R01","10"}.
	 */
	public Vector getSpecificheRiduzioni(String nomeFile)
	{
		Vector infoSpecRid=null;
		try
		{
			String[] spec = null;
			FileReader f=null;
			BufferedReader reader=null;
            f=new FileReader(PATH_INIZIALE+nomeFile);
            reader=new BufferedReader(f);

			StringTokenizer st=null;
			String linea=reader.readLine();
			infoSpecRid=new Vector();
			while (linea!=null)
			{
				st=new StringTokenizer(linea,"*");
				spec=new String[2];
				spec[0]=st.nextToken();
				spec[1]=linea.substring(4);
				infoSpecRid.addElement(spec);
				linea=reader.readLine();
			}
			reader.close();
			return infoSpecRid;
		} catch(FileNotFoundException fnf)
		{
			errori.addElement("E");
			errori.addElement("Base informativa danneggiata: la directory dati risulta essere vuota. Reinstallare il pacchetto.");
			return null;
		} catch(IOException io)
		{
			errori.addElement("E");
			errori.addElement("Base informativa danneggiata: la directory dati risulta essere vuota. Reinstallare il pacchetto.");
			return null;
		}	
	}

	/**
	 * Null when tipoRecord is neither "S" nor "U", including when none was set.
	 */
	public Vector getTesta() throws IOException 
	{
		if (!leggiTesta())
			return null;
		return testa;
	}

	

	/**
	 * Returns the table ServizioPosizioneSet.leggi builds from the beans resource; the tipoRecord
	 * field plays no part. On IOException it logs an error and returns null.
	 */
	public Hashtable getTipoRecord()
	{
		ServizioPosizioneSet file=new ServizioPosizioneSet();
		Hashtable beans;
		try
		{
			beans = file.leggi("zallavo.IDTE.studi2009.dati_gerico.beans.txt");
			return beans;
		} catch (IOException io)
		{
			errori.addElement("E");
			errori.addElement("Impossibile creare il file "+"zallavo.IDTE.studi2009.dati_gerico.beans.txt");
			return null;
		}
	}
	
	public Vector getVectorMultipli()
	{
		return vettoreMultipli;
	}
	/**
	 * Refills view with the panel lines after "[pannelli" and returns it, or null on failure.
	 */
	public Vector getView(String nomeDocumento, boolean model, String nomeQuadro) throws IOException 
	{
		if (!leggiTabella(nomeDocumento, false, nomeQuadro))
			return null;
		return view;
	}

	
	
	/**
	 * One pass over the document resource in two modes: model mode clears model, controlli and
	 * vettoreMultipli and parses sections up to "[pannelli"; panel mode clears view and keeps only
	 * what follows "[pannelli". Returns false after logging an error on IOException.
	 */
	private boolean leggiTabella(String nomeDocumento, boolean model, String nomeQuadro)
	{
		if (model)
		{
			vettoreMultipli.removeAllElements();
			this.model.removeAllElements();
			controlli.removeAllElements();
		}
		else
			view.removeAllElements();
		String quadroMultiplo=null;
		String quadroMultiploF=null;
		String macroarea = null;	

		
		
		int numeroQuadri = 0;
		// The first two letters pick the prefix of the closing notes panel: "sd01" gives
		// "manifatture.".
		if (nomeDocumento.toLowerCase().startsWith("sd") 
				|| nomeDocumento.toLowerCase().startsWith("td") 
                || nomeDocumento.toLowerCase().startsWith("ud") 
                )
		{
			macroarea = "manifatture.";
		}
		else
		if (nomeDocumento.toLowerCase().startsWith("sg") 
		  || nomeDocumento.toLowerCase().startsWith("tg") 
          || nomeDocumento.toLowerCase().startsWith("ug") 
			)
		{
			macroarea = "servizi.";
		}	
		else
		if (nomeDocumento.toLowerCase().startsWith("sk") 
	      || nomeDocumento.toLowerCase().startsWith("tk") 
	      || nomeDocumento.toLowerCase().startsWith("uk") 
			)
		{
			macroarea = "professionisti.";
		}	
		else
		if (nomeDocumento.toLowerCase().startsWith("sm") 
		      || nomeDocumento.toLowerCase().startsWith("tm") 
		      || nomeDocumento.toLowerCase().startsWith("um") 
				)
			{
				macroarea = "commercio.";
			}	
		
		try
		{
		
			boolean controllo=false;
			String multiplo=null;
			LineNumberReader reader=new LineNumberReader(new InputStreamReader(getClass().getResourceAsStream(MetodiUtili.getInputStreamDati(nomeDocumento))));
			String riga=reader.readLine();
			StringTokenizer st=null;
			StringTokenizer sti1=null;
			StringTokenizer nomeQ = null;
			String bean=null;
			String contenuto=null;
			String intestazione=null;
			String quadro=null;
			while (riga!=null)
			{
				// In model mode the panel list ends the parse.
				if (riga.startsWith("[pannelli"))
				{
					if (model)
						break;
				}
				if (!riga.startsWith("[pannelli") && model)
				{
					
					if (riga.startsWith("["))
					{
						nomeQ =new StringTokenizer(riga,"*");
						// Three-part headers are kept only when the character before the closing
						// bracket equals nomeQuadro.
						if (nomeQ.countTokens() == 3)
						{
							// quadro non richiesto: si salta fino alla sezione successiva
							while (new StringTokenizer(riga,"*").countTokens() == 3 && !riga.substring(riga.length() -2, riga.length() -1).equals(nomeQuadro))
							{
								riga = reader.readLine();
								while (!riga.startsWith("["))
									riga = reader.readLine();
							}
							if (riga.startsWith("[pannelli"))
								break;
						}
						if ((riga.trim()).equalsIgnoreCase("[S*Coda]"))
						{
							this.model.addElement(new String[]{"AMML","V00101*V01*1790","X"});
						}
						
						if(!riga.startsWith("[pannelli"))
						{
							st=new StringTokenizer(riga,"*");
							
							if (st.countTokens() == 2)
							{
								quadro=st.nextToken().substring(1);
								String appo=st.nextToken();
								intestazione=appo.substring(0, appo.length() - 1);
							}
							else
							{
								quadro=st.nextToken().substring(1);
								intestazione=st.nextToken();
							}
							riga=reader.readLine();
							controllo=false;
							multiplo=null;
						}
					}
					if (riga.startsWith("("))
					{
						multiplo=riga.substring(1, riga.length() -1);
						riga=reader.readLine();
						if (multiplo.equals("NQ"))
						{
							// Parsed at once here: "X*12" gives 12, "X*3" gives 3.
							if (!riga.substring(riga.length() -2).startsWith("*"))
								numeroQuadri = Integer.parseInt(riga.substring(riga.length() -2));
							else
								numeroQuadri = Integer.parseInt(riga.substring(riga.length() -1));
						}
						if (multiplo.equals("F"))
						{
							multiplo=null;
							controllo=false;
						}
					}
					if (riga.equals("mattonef")|| riga.equals("mattoneg"))
					{
						caricaMattoneContabile(riga,model,quadro);
						riga=reader.readLine();
					}
					if (riga.startsWith("-"))
					{	
						controllo=true;
						riga=reader.readLine();
					}
					st=new StringTokenizer(riga,"*");
					// Each line lands in one place: ordinary lines in model tagged with the
					// section, lines after "-" in controlli as {line, section heading, tag}, lines
					// under a marker in model tagged with the marker.
					if (!controllo && multiplo==null)
					{
						bean=st.nextToken();
						contenuto=riga.substring(bean.length()+1);
						keymc[0]=bean;
						keymc[1]=contenuto;
						keymc[2]=quadro;
						this.model.addElement(keymc);
					}
					else
						if (multiplo==null)
						{
							keymc[0]=riga;
							keymc[1]=intestazione;
							keymc[2]="";
							controlli.addElement(keymc);
						}
					
					if (!controllo && multiplo!=null)
					{
						bean=st.nextToken();
						contenuto=riga.substring(bean.length()+1);
						keymc[0]=bean;
						keymc[1]=contenuto;
						keymc[2]=multiplo;
						this.model.addElement(keymc);
						// "M" entries go into both model and vettoreMultipli as one shared array;
						// only vettoreMultipli later receives the module copies.
						if (multiplo.equals("M"))
						{
							
							quadroMultiplo=multiplo;
							vettoreMultipli.addElement(keymc);
						}
						
					}
					else
						
						if (multiplo!=null)
						{
							keymc[0]=riga;
							keymc[1]=intestazione;
							keymc[2]=multiplo;
							controlli.addElement(keymc);
							
						}
					
				}
				else
				{
					// Reads the rest of the file as {first "*"-part, remainder} and closes with a
					// notes panel named after the prefix.
					if (!model && riga.startsWith("[pannelli"))
					{
						if (riga.startsWith("[pannelli"))
							riga=reader.readLine();
						while (riga!=null)
						{
							sti1=new StringTokenizer(riga,"*");
							bean=sti1.nextToken();
							key[0]=bean;
							key[1]=riga.substring(bean.length()+1, riga.length());
							
						
							view.addElement(key);
							key=new String[2];
							riga=reader.readLine();
						}
						view.addElement(new String[]{"Note aggiuntive",macroarea+"PnlNoteAggiuntive"});
					}
				}
				// Fresh array so the next stored entry shares no storage with the last one.
				if (model)
					keymc=new String[3];
				riga=reader.readLine();
				
			}
			
			reader.close();
		} catch (IOException ioe)
		{
			errori.addElement("E");
			errori.addElement("Base informativa danneggiata");
			return false;
		}
		if (vettoreMultipli.size() > 0)
		{
		}	
		// Extends vettoreMultipli in place; in panel mode, or with no "(NQ)" seen, numeroQuadri is
		// 0, so no copies are added.
		creaBeanMultipli(vettoreMultipli,numeroQuadri,quadroMultiplo);
		return true;
	}
	
	
		
	
	/**
	 * Loads the header layout for record type "S" or "U". Any other type, or a null one, has no
	 * header and returns false.
	 */
	private boolean leggiTesta() throws IOException
	{
		// Cleared first so a repeated call does not append a second copy.
		testa.removeAllElements();
		
		BufferedReader br = null;
       	StringTokenizer st=null;
		String riga=null;
       	
       	if(RECORD_S.equals(tipoRecord))
       	{
       		 br =new BufferedReader(new InputStreamReader(getClass().getResourceAsStream(MetodiUtili.getInputStreamDati("zallavo.IDTE.studi2009.dati_gerico.testa.txt"))));
       		
		    riga=br.readLine();
       	}
       	if(RECORD_U.equals(tipoRecord))
       	{
       		 br =new BufferedReader(new InputStreamReader(getClass().getResourceAsStream(MetodiUtili.getInputStreamDati("zallavo.IDTE.studi2009.dati_parametri.testa_parametri.txt"))));
       		
          	riga=br.readLine();
       	}
       	if (br == null)
       		return false;
       	
 
       	
       		while (riga!=null)
       		{
       		// Each line becomes {text before the first "*", text after it}, in a new array per
       		// line.
       		st=new StringTokenizer(riga,"*");
       		String bean=st.nextToken();
       		String contenuto=riga.substring(bean.length()+1);
       		key[0]=bean;
       		key[1]=contenuto;
       		testa.addElement(key);
       		key=new String[2];
       		riga=br.readLine();
       		}
       	
		br.close();
        return true;
	}
}
