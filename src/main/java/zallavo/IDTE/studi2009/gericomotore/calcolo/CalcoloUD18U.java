/*
 * Supplies one sector-specific calculation on top of Calcolo: the names of 13 homogeneous groups
 * of ceramic, tile and brick makers, and two vectors of numeric inputs read from the position
 * table handed to the constructor. getAD gathers employee counts, local-unit sums and many single
 * or paired field values, while getRegressione derives turnover, service-cost, partner and capital
 * terms. Both read the inherited posizione and helper methods and can be called in any order,
 * except that getRegressione also passes territorial weights to the base class as a side effect.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUD18U extends Calcolo
{
	/**
	 * Only forwards the position table to Calcolo; the methods below read it as the inherited
	 * posizione field.
	 */
	public CalcoloUD18U( Hashtable posizione )
	{
		super( posizione );
	}

	/**
	 * The array is created inside the method, so each call returns a new 13-entry array and
	 * callers may modify it without affecting later calls.
	 */
	public String[] getDescrizioniGruppiOmogenei()
	{
		String[] nomi = { "Imprese specializzate nella smaltatura e decorazione a mano di maioliche e terrecotte, con prevalente vendita a privati", "Imprese terziste con prevalente attivita' di taglio, smussatura e decorazione delle piastrelle", "Imprese che realizzano piastrelle decorate con serigrafie e a mano", "Piccole imprese che producono e decorano articoli ornamentali ed artistici con prevalente vendita a privati", "Imprese con ciclo produttivo integrato che realizzano articoli di uso domestico, ornamentali ed artistici", "Imprese che producono laterizi per pavimenti e rivestimenti", "Imprese che producono in conto terzi articoli di uso domestico, ornamentali ed artistici", "Imprese di piu' grandi dimensioni che producono laterizi", "Imprese terziste che realizzano prodotti semilavorati", "Imprese di grandi dimensioni che producono articoli di uso domestico smaltati e decorati a mano", "Imprese che producono articoli ornamentali ed artistici prevalentemente per il mercato estero", "Imprese specializzate nella decorazione a mano in conto terzi", "Imprese che realizzano articoli in terracotta e porcellana decorati a mano" };
		return nomi;
	}

	/**
	 * Each value's place in the vector comes only from insertion order, so adding, removing or
	 * reordering a line shifts every later entry. If any read throws, the exception is logged and
	 * the vector is returned holding only the values added before the failure.
	 */
	public Vector getAD()
	{
		Vector vettAD = new Vector();
		try
		{
			// The employee total comes first, ahead of the local-unit sums and the C, D and E
			// fields.
			NumeroAddetti num = NumeroAddetti.getInstance( 1.0 );
			double TOT_DIPN = num.calcola( num.getDipendenti( 2 ), posizione );
			vettAD.addElement( new Double( TOT_DIPN ) );

			// These three entries are sums across local units rather than single reads, unlike the
			// getDoubleValue entries that follow.
			vettAD.addElement( new Double( getSommaUnitaLocali( "B00401" ) ) );
			vettAD.addElement( new Double( getSommaUnitaLocali( "B00601" ) ) );
			vettAD.addElement( new Double( getSommaUnitaLocali( "B00801" ) ) );

			vettAD.addElement( new Double( getDoubleValue( "C00201" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "C00701" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "C01001" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "C01101" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "C01201" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "C01501" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "C01601" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "C01801" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "C02101" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "C02301" ) ) );

			vettAD.addElement( new Double( getDoubleValue( "D00901" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D01201" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D01301" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D01401" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D01501" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D01801" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D01901" ) ) );
			// Two fields share one slot here, so the vector holds their total and not each value
			// on its own; the same holds for the other summed lines below.
			vettAD.addElement( new Double( getDoubleValue( "D02001" ) + getDoubleValue( "D02201" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D02401" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D02501" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D02701" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D02901" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D03001" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D03201" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D03301" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D03401" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D03501" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D03601" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D03101" ) + getDoubleValue( "D03701" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D03901" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D03902" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D04101" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D04102" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D04201" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D04301" ) + getDoubleValue( "D04401" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D04302" ) + getDoubleValue( "D04402" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D04901" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D04902" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D05001" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D05002" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D05101" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D05102" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D05201" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D05301" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D05302" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D05401" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D05501" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D05502" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D05601" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D05602" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D05701" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D05702" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D05801" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D05901" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D05902" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D06001" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D06101" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D06102" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D06202" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D06301" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "D06401" ) ) );

			vettAD.addElement( new Double( getDoubleValue( "E00501" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "E00601" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "E00701" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "E01001" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "E01201" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "E01301" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "E01401" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "E01601" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "E01701" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "E01901" ) ) );
			vettAD.addElement( new Double( getDoubleValue( "E02001" ) ) );

		} catch( Exception e )
		{
			MetodiUtili.logEccezioni( e );
		}

		return vettAD;
	}

	/**
	 * Entries follow insertion order, and several depend on earlier local variables, so cvProd,
	 * QF_SPS_DIP_EURO, QF_SERVIZI_EURO and servizi2 must be computed before the terms built from
	 * them. An exception is logged and leaves only the entries added so far.
	 */
	public Vector getRegressione()
	{
		Vector vettREG = new Vector();

		try
		{
			// The production value is adjusted by adding one inventory figure and subtracting the
			// other, and the result is passed through max with 0 so a larger deduction does not
			// give a negative base.
			double cvProd = max( 0, CalcoliUtili.getCvProd( posizione ) + CalcoliUtili.getEsistenzeUltraArt93( posizione ) - CalcoliUtili.getRimanenzeUltraArt93( posizione ) );
			vettREG.addElement( new Double( cvProd ) );
			// D01801 is used as a percentage of cvProd: with cvProd 20000 and D01801 40 the entry
			// is 20000 / 100 * 40 = 8000.
			double Cv_maio = cvProd / 100 * getDoubleValue( "D01801" );
			vettREG.addElement( new Double( Cv_maio ) );

			double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12( posizione );
			vettREG.addElement( new Double( QF_SPS_DIP_EURO ) );

			double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi( posizione );
			vettREG.addElement( new Double( QF_SERVIZI_EURO ) );
			double servizi2 = CalcoliUtili.getAltriCostiServizi( posizione ) + CalcoliUtili.getCostoGodBeniTerLocazione( posizione );
			vettREG.addElement( new Double( servizi2 ) );
			// servizi3 is the sum of the two previous entries, and servizi4 adds the F12 amount on
			// top, so each service entry includes the ones before it.
			double servizi3 = QF_SERVIZI_EURO + servizi2;
			vettREG.addElement( new Double( servizi3 ) );

			double servizi4 = QF_SPS_DIP_EURO + servizi3;
			vettREG.addElement( new Double( servizi4 ) );

			double soci_col = getSociFam( 2 );
			vettREG.addElement( new Double( soci_col ) );

			// Capital goods are floored at 1000 before the powers are taken, so small or zero
			// values all give the same terms: an input of 500 becomes 1000, whose 0.5 power is
			// about 31.62.
			double ST1000 = max( CalcoliUtili.getBeniStrumentaliMobili( posizione ), 1000 );
			vettREG.addElement( new Double( Math.pow( ST1000, 0.3 ) ) );

			vettREG.addElement( new Double( Math.pow( ST1000, 0.4 ) ) );

			double ST051000 = Math.pow( ST1000, 0.5 );
			// This pushes the same square root already stored in ST051000; the local variable is
			// kept for the cluster-weighted term below.
			vettREG.addElement( new Double( Math.pow( ST1000, 0.5 ) ) );

			// Index 2 and index 3 of the returned array are read below as clusters 3 and 4.
			double[] TERPOND = getClustersTerritoriali( "ceramica.txt", new String[]
			{ "B00401", "B00501", "B00601", "B00701", "B00801" }, false, false );

			double n3 = TERPOND[ 2 ];
			double n4 = TERPOND[ 3 ];

			double n = getUnitaLocaliCompilate( new String[]
			{ "B00401", "B00501", "B00601", "B00701", "B00801" } );

			// The territorial weights are handed to the base class here, so every call to
			// getRegressione also records them there.
			impostaTerrPonderata( TERPOND );
			// share of local units in territorial clusters 3 and 4
			double ST051000_34 = ( n == 0 ) ? 0 : ST051000 * ( n3 + n4 ) / n;
			vettREG.addElement( new Double( ST051000_34 ) );

			// The higher powers come after the cluster term, so they sit at the end of the vector.
			vettREG.addElement( new Double( Math.pow( ST1000, 0.6 ) ) );

			vettREG.addElement( new Double( Math.pow( ST1000, 0.7 ) ) );

		} catch( Exception e )
		{
			MetodiUtili.logEccezioni( e );
		}
		return vettREG;
	}

}
