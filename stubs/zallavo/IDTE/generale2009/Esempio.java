package zallavo.IDTE.generale2009;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import zallavo.IDTE.studi2009.decod.GestoreMessaggioErrore;
import zallavo.IDTE.studi2009.generale.GestoreClasse;
import zallavo.IDTE.studi2009.studi.AreaColloquioStudi;
import zallavo.IDTE.studi2009.studi.ModSettore;

/**
 * Example that plays the host program (not part of this module): it reads a file of records, one
 * fixed-width record a line (padded to the record length), and "#Name=value" lines for the
 * ColloquioUnico values, then hands them to the module and prints what comes back.
 *
 * Esempio [studi|test2005|invisibile|decodifica] file  - ModSettore, diagnostics (decoded)
 * Esempio visualizza file [codice]                       - readable dump through GestoreClasse
 */
public class Esempio {
	public static final int LUNGHEZZA_RECORD = 1900;

	public static ColloquioUnico leggi(String nomeFile) throws IOException {
		ColloquioUnico cu = new ColloquioUnico();
		BufferedReader br = new BufferedReader(new FileReader(nomeFile));
		String riga;
		while ((riga = br.readLine()) != null) {
			if (riga.startsWith("#") && riga.indexOf('=') > 0) {
				cu.setValore(riga.substring(1, riga.indexOf('=')).trim(), riga.substring(riga.indexOf('=') + 1));
			} else if (riga.trim().length() > 0) {
				StringBuffer sb = new StringBuffer(riga);
				while (sb.length() < LUNGHEZZA_RECORD)
					sb.append(' ');
				cu.getRecords().addElement(sb.toString());
			}
		}
		br.close();
		return cu;
	}

	public static void main(String[] args) throws Exception {
		String modo = args.length > 1 ? args[0] : "studi";
		String nomeFile = args[args.length > 1 ? 1 : 0];
		ColloquioUnico cu = leggi(nomeFile);
		if (modo.equals("visualizza")) {
			GestoreClasse gc = new GestoreClasse(args.length > 2 ? args[2] : "UNI09", "V");
			Object estrai = Class.forName(gc.getOwner()).getDeclaredConstructor().newInstance();
			System.out.println(estrai.getClass().getMethod("visualizzaValori", Vector.class).invoke(estrai, cu.getRecords()));
			return;
		}
		ModSettore ms = new ModSettore();
		AreaColloquioStudi area;
		if (modo.equals("test2005"))
			area = ms.liquidaRecord_test_2005(cu, true, false, true);
		else if (modo.equals("invisibile"))
			area = ms.liquidaRecord_invisibile(cu, true, false, true, true, new File(nomeFile).getName());
		else
			area = ms.liquidaRecord(cu);
		for (String dgn : Diagnostici.records) {
			System.out.println(dgn);
			if (modo.equals("decodifica"))
				for (String riga : GestoreMessaggioErrore.interpretaRecordsDGN(dgn, true))
					System.out.println("    " + riga);
		}
		if (modo.equals("invisibile"))
			System.out.println("TestInvisibile: " + TestInvisibile.records.size() + " record");
		System.out.println("Livello massimo di errore: " + area.getMaxLivelloErrore());
	}
}
