/*
 * Builds a named panel section from rows start through end-1. The first of these rows is the
 * header, and each later row becomes one RigaTabellaPannelli.
 */
package zallavo.IDTE.studi2009.modelSession;

import java.util.Vector;

public class SezioneTabellaPannelli {
	private String nome = null;
	private RigaTabellaPannelli[] righeTabellaPannelli = null;

	public SezioneTabellaPannelli(String[] righe,int start,int end){
		// Drops the header's first and last characters, so a header of length n keeps its
		// characters 1 to n-2.
		nome = righe[start].substring(1,righe[start].length()-1);
		Vector temp = new Vector();
		for(int i=start+1;i<end;i++)
			temp.addElement(new RigaTabellaPannelli(righe[i]));
		righeTabellaPannelli = new RigaTabellaPannelli[temp.size()];
		temp.copyInto(righeTabellaPannelli);
	}
	/**
	 * @return Returns the nome.
	 */
	public String getNome() { return nome; }
	/**
	 * @return Returns the righeTabellaPannelli.
	 */
	public RigaTabellaPannelli[] getRigheTabellaPannelli(){ return righeTabellaPannelli; }

	public String toString(){
		return super.toString()
			+"[nome="+nome+"]";
	}
}
