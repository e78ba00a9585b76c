/*
 * Builds a text agenda of dated tasks from all stored sessions and shows it in one scrolling
 * TextView. onCreate loads options and sessions. getLimites finds the first and last month any
 * task can fall in, defActions parses each session and has doAction write its tasks into act[] by
 * day of year, and agendaMois prints month by month while carrying the weekday in the jourSem
 * field. Menu choices change the shared NorriRexUtils settings, save them and call relance, which
 * restarts this activity so the whole agenda is rebuilt; editing and erasing sessions go through
 * getNumber and confirmErase.
 */
package com.norrirex;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;
import java.util.Calendar;

public class MainActivity extends AppCompatActivity
{
TextView tv;
/**
 * Each slot concatenates its tasks as session tag ' #n', then 'Jk ' (days since the session, when
 * age is on and k > 0) or a single space, then the task text, e.g. ' #1J5 protéger 3 CR #2
 * familiariser barrette'.
 */
String[] act;
String version = "21.06", numSess;
String[] mois = { "Janvier", "Février", "Mars", "Avril", "Mai", "Juin", "Juillet", "Aout", "Septembre", "Octobre", "Novembre", "Décembre" };
String[] jours = { "Lun", "Mar", "Mer", "Jeu", "Ven", "Sam", "Dim" };
/**
 * minMonth and minYear start above any real value and maxMonth and maxYear at zero, so the first
 * session read replaces them; the jourSem field is the running weekday index 0..6 with 0 for
 * Monday, matching jours[].
 */
int minMonth = 0xFFFF, maxMonth = 0, minYear = 3000, maxYear = 0, sessionDay, jourSem, year, daysInYear = 365;
Calendar calendar;
/**
 * Also the loop index of defActions, so after an exception it still holds the failing session,
 * which the catch in onCreate shows as #idSess+1.
 */
int idSess;

protected void onCreate( Bundle savedInstanceState )
{
    super.onCreate( savedInstanceState );
    setContentView( R.layout.activity_main );
    //===================
    NorriRexUtils.ctx = this;
    tv = findViewById( R.id.tv_memo );
    tv.setMovementMethod( new ScrollingMovementMethod() );
    tv.setHorizontallyScrolling( true );
    act = new String[ 367 ];  // index = jour de l'annee 1..366
    calendar = Calendar.getInstance();
    NorriRexUtils.loadOptions();
    NorriRexUtils.loadSessions();
    //===================
    int size = NorriRexUtils.listSess.size();
    // Title suffix: nothing for no session, ' - #1' for one, ' - #1..3' for three.
    String nbSess = ( size > 0 ) ? " - #1" : "";
    if( size > 1 )
        nbSess += ".." + size;
    setTitle( "norriRex - Eleveuse " + NorriRexUtils.eleveuse + nbSess );
    if( NorriRexUtils.listSess.size() > 0 )
    {
        try {
            getLimites();
            // Only minYear decides the year length, and doAction uses it for the wraps between
            // the two years.
            if( minYear % 4 == 0 )
                daysInYear = 366;
            // Must run before the year checks below, because doAction raises maxYear to minYear +
            // 1 when a task spills past the year end.
            defActions();  // cree le tableau d'actions act[] quotidiennes
            if( maxYear - minYear > 1 )
            {
                tv.setText( NorriRexUtils.spn( "\nAnnée incorrecte: ", "rn" ) );
                tv.append( ( minYear + " ou " + maxYear + "\n\n" ) );
                tv.append( "Modifier une session " );
            }
            else if( maxYear == minYear )
            {
                // Here year still holds the year of the last non-empty session parsed by
                // defActions, which equals minYear; jourSem is computed once and then advanced day
                // by day across all months.
                jourSem = jourSem( minMonth );
                placeAnnee( year );
                for( int m = minMonth; m <= maxMonth; m++ )
                    agendaMois( year, m );
            }
            else
            {
                // jourSem and daysInMonth read year, so it follows the year shown.
                year = minYear;
                jourSem = jourSem( minMonth );
                placeAnnee( minYear );
                for( int m = minMonth; m <= 12; m++ )
                    agendaMois( minYear, m );
                // jourSem is not recomputed: after the 31 December row it already points at 1
                // January.
                year = maxYear;
                placeAnnee( maxYear );
                for( int m = 1; m <= maxMonth; m++ )
                    agendaMois( maxYear, m );
            }
        } catch( Exception e ) {
            // Parsing failures in defActions reach here; getLimites catches its own per session.
            tv.setText( NorriRexUtils.spn( "\n\nDonnées altérées ou incomplètes\n\n", "rn" ) );
            tv.append( "Modifier la session " );
            tv.append( NorriRexUtils.spn( "#" + ( idSess + 1 ), "no" ) );
        }
    }
    else
    {
        tv.setText( "\n\nAucune donnée pour cette éleveuse\n\n" );
        tv.append( NorriRexUtils.spn( "Créer une nouvelle session\n\n", "cng" ) );
        tv.append( NorriRexUtils.spn( "(Menu \"Options\" en haut, à droite)", "vnp" ) );
    }
}

void placeAnnee( int a )  // espaces et année a
{
    tv.append( "                                       " );
    // The style code's second letter is picked by a % 5, so two consecutive years never get the
    // same one.
    tv.append( NorriRexUtils.spn( "--- " + a + " ---", "n" + "bajrv".charAt( a % 5 ) + "b" ) );
}

int daysInMonth( int m )  // m 1..12
{
    // (m - 1) % 7 % 2 is 0 for months 1, 3, 5, 7, 8, 10, 12 and 1 for 4, 6, 9, 11; e.g. m = 9: 8 %
    // 7 = 1, so 30 days.
    if( m != 2 )
        return 31 - ( ( m - 1 ) % 7 % 2 );  // 31 ou 30 jours en alternance, reprise a 31 en aout
    else
        return 28 + ( ( year % 4 ) == 0 ? 1 : 0 ) - ( ( year % 100 ) == 0 ? 1 : 0 )
                + ( ( year % 400 ) == 0 ? 1 : 0 );  //  Gregorian leap year rules
}

int jourSem( int m )  // jour de la semaine du 1er du mois  0..6
{
    // With the lenient default Calendar, day 0 of month m is the last day of month m - 1; its
    // DAY_OF_WEEK (Sunday = 1) minus 1 is then the index of the 1st in the Monday-first jours[]:
    // if that last day is a Sunday the result is 0 and the 1st is a Monday.
    calendar.set( year, m - 1, 0 );
    return ( calendar.get( Calendar.DAY_OF_WEEK ) - 1 ) % 7;
}

int dayOfYear( int y, int m, int d )
{
    // Shares the calendar with jourSem and overwrites its date; returns 1..365, or 366 on 31
    // December of a leap year.
    calendar.set( y, m - 1, d );
    return calendar.get( Calendar.DAY_OF_YEAR );
}

/**
 * Widens each session's month range to cover its earliest and latest actions, with months taken as
 * 30 days. It also tracks the first year with its first month and the last year with its last month.
 */
void getLimites()
{
    for( int i = 0; i < NorriRexUtils.listSess.size(); i++ )
    {
        NorriRexUtils.session = NorriRexUtils.listSess.get( i );
        if( !NorriRexUtils.session.isEmpty() )
        {
            NorriRexUtils.parseStart = 0;
            try {
                int y = 2000 + NorriRexUtils.iParse(), m = NorriRexUtils.iParse(), m2 = m, d = NorriRexUtils.iParse();
                int yStart = y;
                // A start before day 8 with isolation on, or before day 2 otherwise, puts the day
                // -7 or day -1 task in the previous month: m2 keeps the session month and m steps
                // back one.
                if( d < ( NorriRexUtils.isol ? 8 : 2 ) )
                    m2 = m--;  // actions anterieures sur le mois precedent
                // Each 30-day step moves the end month on; e.g. day 20 with ctrlPonte 30: 50 > 30,
                // so m2 goes up one, d becomes -10 and the loop stops.
                while( d + NorriRexUtils.ctrlPonte > 30 )
                {
                    m2++;  // actions posterieures sur le mois suivant
                    d -= 30;
                }
                if( m < 1 )
                {
                    m += 12;
                    yStart = y - 1;  // decal debut d'annee
                }
                // Example: a 20 December 2023 session with ctrlPonte 30 ends with m2 = 13, which
                // becomes January 2024, so maxYear can reach 2024.
                if( m2 > 12 )
                {
                    m2 -= 12;
                    y++;  // decal fin d'annee
                }
                if( yStart < minYear || ( yStart == minYear && m < minMonth ) )
                {
                    minYear = yStart;
                    minMonth = m;
                }
                if( y > maxYear || ( y == maxYear && m2 > maxMonth ) )
                {
                    maxYear = y;
                    maxMonth = m2;
                }
            } catch( Exception e ) {
                // A malformed session is reported and skipped here; the other sessions still count
                // toward the limits.
                NorriRexUtils.err();
            }
        }
    }
}

void defActions()
{
    // Slots start as empty strings, not null, so doAction can append with +=.
    Arrays.fill( act, "" );
    for( idSess = 0; idSess < NorriRexUtils.listSess.size(); idSess++ )
    {
        NorriRexUtils.session = NorriRexUtils.listSess.get( idSess );
        if( !NorriRexUtils.session.isEmpty() )
        {
            int m;
            NorriRexUtils.parseStart = 0;
            year = 2000 + NorriRexUtils.iParse();
            m = NorriRexUtils.iParse();
            int d = NorriRexUtils.iParse();
            String gref = NorriRexUtils.sParse(), prov = NorriRexUtils.sParse(), accept = NorriRexUtils.sParse(),
                    dest = NorriRexUtils.sParse();
            // All task days below are offsets from this day of year; doAction wraps any result
            // outside 1..daysInYear.
            sessionDay = dayOfYear( year, m, d );
            numSess = " #" + ( idSess + 1 );
            if( NorriRexUtils.isol && !NorriRexUtils.actMin )
                doAction( sessionDay - 7, "isoler reine éleveuse" );

            if( !NorriRexUtils.actMin )
                doAction( sessionDay - 1, "familiariser barrette" );
            String enlarvAction = "enlarver " + gref;
            if( !gref.isEmpty() )
                enlarvAction += " cupules";
            if( !prov.isEmpty() )
                enlarvAction += " depuis " + prov;
            doAction( sessionDay, enlarvAction );

            if( !NorriRexUtils.actMin )
                doAction( sessionDay + 1, "contrôler acceptation larves" );
            // Only instCR values above 3 get a day-5 task; with instCR 3 the introduction itself
            // already falls on day 3.
            if( NorriRexUtils.instCR > 3 )
                doAction( sessionDay + 5, ( NorriRexUtils.incub ? accept + " CR -> incubateur" : "protéger " + accept + " CR" ) );
            String dansDest = dest.isEmpty() ? "" : "dans " + dest;  // destination
            String destTxt = dest.isEmpty() ? ( "les nuclei" ) : dest;        // nuclei
            String introAction = "introduire " + accept + " CR " + dansDest;

            // Example: a session on day 130 with instCR 10 and confin 2 puts the introduction on
            // day 140 and the on-site move on day 142.
            if( NorriRexUtils.confin > 0 )
            {
                doAction( sessionDay + NorriRexUtils.instCR, introAction + " et encaver " + NorriRexUtils.confin + "j" );
                doAction( sessionDay + NorriRexUtils.instCR + NorriRexUtils.confin, "installer " + destTxt + " sur site" );
            }
            else
                doAction( sessionDay + NorriRexUtils.instCR, introAction + ", sur site" );
            if( !NorriRexUtils.actMin )
            {
                // Example: confin 3 gives 11 + 3 = day 14 after the session, confin 2 gives 13 + 2
                // = day 15.
                int delay = ( NorriRexUtils.confin == 3 ) ? 11 : 13;  // avance emergence 3
                doAction( sessionDay + delay + NorriRexUtils.confin, "vérifier émergence reine " + dansDest );
                if( NorriRexUtils.fecond )
                {
                    String s = " capacité fécondation  ";
                    if( !dest.isEmpty() )
                        s += ( "pour " + dest );
                    doAction( sessionDay + 16, "début" + s );
                    doAction( sessionDay + 26, "fin" + s );
                }
                doAction( sessionDay + NorriRexUtils.ctrlPonte, "contrôler ponte " + dansDest );
            }
        }
    }
}

void doAction( int d, String action )  // jour d de l'annee
{
    // k is taken before any wrap, so the age label stays right across the year end; only positive
    // offsets get 'Jk'.
    int k = d - sessionDay;  // jours depuis la session
    // Days past the year end wrap into the next year and force a two-year display, days before
    // 1 January go back to the end of minYear. Day 370 of a 365-day year becomes day 5, day -4
    // becomes day 361.
    if( d > daysInYear )
    {
        d -= daysInYear;  // debordement sur l'annee suivante
        maxYear = minYear + 1;
    }
    else if( d < 1 )
        d += daysInYear;  // actions sur l'annee precedente
    act[ d ] += ( ( numSess + ( ( NorriRexUtils.age && ( k > 0 ) ) ? ( ( "J" + Integer.toString( k ) ) + " " ) : " " ) ) );
    act[ d ] += action;
}

void agendaMois( int y, int m )
{
    tv.append( NorriRexUtils.spn( "\n===== " + mois[ m - 1 ] + " =====\n", "ncb" ) );
    // nd walks the day of year in step with d, so each row reads its own act[] slot.
    int nd = dayOfYear( y, m, 1 );
    int jm = daysInMonth( m );
    for( int d = 1; d <= jm; d++ )
    {
        // The guard keeps nd inside act[], which has 367 slots.
        String txt = ( nd <= 366 ) ? act[ nd ] : "";

        Boolean hide = NorriRexUtils.reduit && txt.isEmpty();  // mode reduit: jours sans action
        Boolean emph = txt.contains( "enlarv" );
        if( !hide )
        {
            tv.append( NorriRexUtils.spn( jours[ jourSem ] + ( ( d < 10 ) ? "  " : " " ), emph ? "jum" : "jnm" ) );
            tv.append( NorriRexUtils.spn( Integer.toString( d ), emph ? "rubm" : "rnbm" ) );
            tv.append( "  " );
        }
        // jourSem advances for hidden rows too, so the weekday stays in step with the date, and
        // its value carries into the next agendaMois call.
        if( ++jourSem > 6 )
            jourSem = 0;
        if( !txt.isEmpty() )
        {
            // Walks txt tag by tag with i one past a '#'. For ' #1J5 protéger 3 CR #2 x': i = 2
            // and j = 5, so '#1J5' is styled; the search from 7 finds '#' at 20, ' protéger 3 CR'
            // is written plain, and i becomes 21 for the '#2' tag.
            int i = 2;
            while( true )
            {
                int j = txt.indexOf( ' ', i );
                tv.append( NorriRexUtils.spn( txt.substring( i - 1, j ), "nobm" ) );
                i += 5;                      // prochain #
                i = txt.indexOf( '#', i );  // multiples actions d'une session
                if( i < 0 )
                {
                    tv.append( " " + txt.substring( j ) );
                    break;
                }
                tv.append( " " + txt.substring( j, i - 1 ) + " " );
                i++;  // contourne le space
            }
        }
        if( !hide )
            tv.append( "\n" );
        nd++;
    }
}

// menu et boites de dialogue
@Override public boolean onPrepareOptionsMenu( Menu menu )
{
    // Check marks mirror the current NorriRexUtils settings; a value outside these choices leaves
    // its whole group unchecked.
    super.onPrepareOptionsMenu( menu );
    menu.findItem( R.id.j0 ).setChecked( NorriRexUtils.confin == 0 );
    menu.findItem( R.id.j1 ).setChecked( NorriRexUtils.confin == 1 );
    menu.findItem( R.id.j2 ).setChecked( NorriRexUtils.confin == 2 );
    menu.findItem( R.id.j_3 ).setChecked( NorriRexUtils.confin == 3 );
    menu.findItem( R.id.j3 ).setChecked( NorriRexUtils.instCR == 3 );
    menu.findItem( R.id.j10 ).setChecked( NorriRexUtils.instCR == 10 );
    menu.findItem( R.id.j11 ).setChecked( NorriRexUtils.instCR == 11 );
    menu.findItem( R.id.j25 ).setChecked( NorriRexUtils.ctrlPonte == 25 );
    menu.findItem( R.id.j30 ).setChecked( NorriRexUtils.ctrlPonte == 30 );
    menu.findItem( R.id.j35 ).setChecked( NorriRexUtils.ctrlPonte == 35 );
    menu.findItem( R.id.j40 ).setChecked( NorriRexUtils.ctrlPonte == 40 );
    menu.findItem( R.id.reduit ).setChecked( NorriRexUtils.reduit );
    menu.findItem( R.id.incub ).setChecked( NorriRexUtils.incub );
    menu.findItem( R.id.act_min ).setChecked( NorriRexUtils.actMin );
    menu.findItem( R.id.isol ).setChecked( NorriRexUtils.isol );
    menu.findItem( R.id.age ).setChecked( NorriRexUtils.age );
    menu.findItem( R.id.feco ).setChecked( NorriRexUtils.fecond );
    return true;
}

@Override public boolean onCreateOptionsMenu( Menu menu )
{
    getMenuInflater().inflate( R.menu.main_option_menu, menu );
    return true;
}

@Override public boolean onOptionsItemSelected( MenuItem item )
{
    // Each setting change saves the options and calls relance, so the agenda is rebuilt from
    // scratch with the new values.
    switch( item.getItemId() )
    {
    case R.id.incub:
        NorriRexUtils.incub = !NorriRexUtils.incub;
        NorriRexUtils.saveOptions();
        relance();
        break;
    case R.id.act_min:
        NorriRexUtils.actMin = !NorriRexUtils.actMin;
        NorriRexUtils.saveOptions();
        relance();
        break;
    case R.id.age:
        NorriRexUtils.age = !NorriRexUtils.age;
        NorriRexUtils.saveOptions();
        relance();
        break;
    case R.id.feco:
        NorriRexUtils.fecond = !NorriRexUtils.fecond;
        NorriRexUtils.saveOptions();
        relance();
        break;
    case R.id.nouveau:
        NorriRexUtils.mode = 0;
        // num is set to the next free index so InputActivity titles the new session size + 1, and
        // mode 0 makes its OK button append.
        NorriRexUtils.num = NorriRexUtils.listSess.size();
        NorriRexUtils.gotoAct( this, InputActivity.class );
        break;
    case R.id.e1:
    case R.id.e2:
    case R.id.e3:
    case R.id.e4:
    case R.id.e5:
        // The chosen item's title becomes NorriRexUtils.eleveuse, which the restarted agenda shows
        // in its title.
        NorriRexUtils.eleveuse = item.toString();
        NorriRexUtils.saveOptions();
        relance();
        break;
    case R.id.edit:
        getNumber( 1, "modifier" );
        break;   // listener lance InputActivity avec mode(1)
    case R.id.erase_one:
        getNumber( 2, "supprimer" );
        break;   // listener lance eraseOne()
    case R.id.clear_eleveuse:
        confirmErase( item.getItemId() );
        break;
    case R.id.clear_all:
        confirmErase( item.getItemId() );
        break;
    case R.id.j0:
        NorriRexUtils.confin = 0;
        NorriRexUtils.saveOptions();
        relance();
        break;
    case R.id.j1:
        NorriRexUtils.confin = 1;
        NorriRexUtils.saveOptions();
        relance();
        break;
    case R.id.j2:
        NorriRexUtils.confin = 2;
        NorriRexUtils.saveOptions();
        relance();
        break;
    case R.id.j_3:
        NorriRexUtils.confin = 3;
        NorriRexUtils.saveOptions();
        relance();
        break;
    case R.id.j3:
        NorriRexUtils.instCR = 3;
        NorriRexUtils.saveOptions();
        relance();
        break;
    case R.id.j10:
        NorriRexUtils.instCR = 10;
        NorriRexUtils.saveOptions();
        relance();
        break;
    case R.id.j11:
        NorriRexUtils.instCR = 11;
        NorriRexUtils.saveOptions();
        relance();
        break;
    case R.id.j25:
        NorriRexUtils.ctrlPonte = 25;
        NorriRexUtils.saveOptions();
        relance();
        break;
    case R.id.j30:
        NorriRexUtils.ctrlPonte = 30;
        NorriRexUtils.saveOptions();
        relance();
        break;
    case R.id.j35:
        NorriRexUtils.ctrlPonte = 35;
        NorriRexUtils.saveOptions();
        relance();
        break;
    case R.id.j40:
        NorriRexUtils.ctrlPonte = 40;
        NorriRexUtils.saveOptions();
        relance();
        break;
    case R.id.reduit:
        NorriRexUtils.reduit = !NorriRexUtils.reduit;
        NorriRexUtils.saveOptions();
        relance();
        break;
    case R.id.isol:
        NorriRexUtils.isol = !NorriRexUtils.isol;
        NorriRexUtils.saveOptions();
        relance();
        break;
    case R.id.aide:
        NorriRexUtils.aide();
        break;
    case R.id.a_propos:
        // The figure is the character count of all sessions joined, reported as bytes.
        String infos = "Version " + version + "\n\n" + TextUtils.join( "", NorriRexUtils.listSess ).length()
                + " octets de données utilisés pour " + NorriRexUtils.eleveuse
                + "\n\nSite: http://apiculture.example\nAuteur Atelier ( contact@apiculture.example )";
        NorriRexUtils.infos( infos );
        break;
    case R.id.quit:
        // Ends the whole process, not only this activity.
        System.exit( 0 );
        break;
    }  // end of switch
    return true;
}

void getNumber( int mode, String tp )
{
    // mode 1 opens the session at NorriRexUtils.num in InputActivity, mode 2 erases it and
    // redraws; with a single session no picker is shown and index 0 is used.
    int size = NorriRexUtils.listSess.size();
    if( size != 0 )
    {
        if( size == 1 )
        {
            NorriRexUtils.num = 0;
            NorriRexUtils.mode = mode;
            switch( mode )
            {
            case 1:
                NorriRexUtils.gotoAct( this, InputActivity.class );
                break;
            case 2:
                NorriRexUtils.eraseOne();
                relance();
                break;
            }
        }
        else
        {
            final AlertDialog.Builder builder = new AlertDialog.Builder( this );
            ContextThemeWrapper theme = new ContextThemeWrapper( this, R.style.NumberPicker );  // theme cree
            final NumberPicker picker = new NumberPicker( theme );  // theme utilise dans le picker
            picker.setMinValue( 1 );
            picker.setMaxValue( NorriRexUtils.listSess.size() );
            picker.setWrapSelectorWheel( true );
            picker.setValue( 1 );
            builder.setTitle( "Session à " + tp + " ?" ).setMessage( "Choisir son numéro)" ).setView( picker );
            builder.setPositiveButton( "Continuer", ( dialog, which ) -> {
                // The picker counts from 1 like the displayed session numbers; num is a 0-based
                // list index.
                NorriRexUtils.num = ( picker.getValue() - 1 );
                NorriRexUtils.mode = mode;
                switch( mode )
                {
                case 1:
                    NorriRexUtils.gotoAct( this, InputActivity.class );
                    break;
                case 2:
                    NorriRexUtils.eraseOne();
                    relance();
                    break;
                }
            } );
            // Cancel only closes the dialog.
            builder.setNegativeButton( "Annuler", ( dialog, which ) -> {
            } );
            AlertDialog boite = builder.create();
            boite.show();
        }
    }
    else
        NorriRexUtils.info( "Acune session présente" );
}

void confirmErase( int op )
{
    AlertDialog.Builder builder = new AlertDialog.Builder( this );
    builder.setTitle( R.string.app_name );
    builder.setMessage( "La suppression est irréversible..\n\nConfirmer ce choix ?" );
    builder.setIcon( R.mipmap.ic_launcher );
    builder.setPositiveButton( "Oui", ( dialog, which ) -> {
        dialog.dismiss();
        // op is the menu item id passed from onOptionsItemSelected; only the two erase ids act,
        // and each then redraws through relance.
        switch( op )
        {
        case R.id.clear_all:
            NorriRexUtils.eraseAll();
            relance();
            break;
        case R.id.clear_eleveuse:
            NorriRexUtils.eraseElev();
            relance();
            break;
        }
    } );
    builder.setNegativeButton( "Non", ( dialog, which ) -> dialog.dismiss() );
    AlertDialog alert = builder.create();
    alert.show();
}

void relance()
{
    // This text shows during the 500 ms delay; gotoAct then starts a new MainActivity, whose
    // onCreate reloads options and sessions and rebuilds act[].
    tv.setText( "\n\nNouveau calendrier.." );
    Handler handler = new Handler();
    handler.postDelayed( () -> NorriRexUtils.gotoAct( this, MainActivity.class ), 500 );
}
}
