package zallavo.IDTE.studi2009.modelSession;

import java.util.StringTokenizer;

public class RigaTabellaPannelli{
	/**
	 * il nome del quadro
	 */
	private String nome = null;
	/**
	 * il nome della classe derivata dalla classe Pannello che gestisce il quadro	
	 */
	private String classe = null;

	/**
	 * Needs at least two '*'-separated tokens, nome then classe: "X*Y" gives nome X. Fewer throw
	 * NoSuchElementException, and later tokens are ignored.
	 */
	public RigaTabellaPannelli(String riga){
		StringTokenizer st = new StringTokenizer(riga,"*");
		nome = st.nextToken();
		classe = st.nextToken();
	}
	/**
	 * @return Returns the classe.
	 */
	public String getClasse() { return classe; }
	/**
	 * @return Returns the nome.
	 */
	public String getNome() { return nome; }

	public String toString(){
		return super.toString()
			+"[nome="+nome+", classe="+classe+"]";
	}
}
