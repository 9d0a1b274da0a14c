/*
 * Parses one control row: takes the text before the first "%", splits it on "*" and keeps its
 * first token as tipo.
 */
package zallavo.IDTE.studi2009.modelSession;

import java.util.StringTokenizer;

public class RigaTabellaControlli{
	private String tipo=null;

	public RigaTabellaControlli(String riga){
		StringTokenizer st =new StringTokenizer(riga,"%");
		String primaParte = st.nextToken();
		String secondaParte = null;
		if(st.hasMoreTokens())// se no genera eccezione
			secondaParte = st.nextToken();
		st = new StringTokenizer(primaParte,"*");
		tipo = st.nextToken();
	}

	public String toString(){
		return super.toString()
			+"[tipo="+tipo+"]";
			
	}
}
