/*
 * Drives MainActivity and InputActivity under Robolectric, with no device, through the app's
 * default SharedPreferences. Each test seeds sessions under the breeder's key, builds MainActivity
 * and fires its menu items by hand. It then checks the agenda text, the title, toasts, dialogs and
 * what was written back. The app's startActivity calls are only recorded, so next() takes the
 * recorded intent and builds the target itself, while idle() drains the main looper so posted and
 * delayed work has run. What one step writes is what the next activity built reads.
 */
package com.norrirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.NumberPicker;

import androidx.appcompat.view.menu.MenuBuilder;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith( RobolectricTestRunner.class )
public class NorriRexTest
{
/**
 * Two sessions in stored form: two-digit year, month from 1, day, then the values of edGref,
 * edProv, edAccept and edDest in that order, as newSession shows; every field ends with a
 * backquote.
 */
static final String JUNE = "26`6`5`20`Ruche 3`15`Nucs`", JULY = "26`7`1`10`R`8`N`";

/**
 * Runs before every test, so each starts as breeder E1, whose name is also the preferences key
 * holding its sessions.
 */
@Before public void breederE1()
{
    // NorriRexUtils keeps the breeder in a static field, which outlives a test
    NorriRexUtils.eleveuse = "E1";
}

static SharedPreferences prefs()
{
    // The store the app reads, so values put here before start() are what the activity loads.
    return PreferenceManager.getDefaultSharedPreferences( RuntimeEnvironment.getApplication() );
}

// Stores the sessions of the current breeder, then starts MainActivity
static MainActivity start( String... sessions )
{
    // No sessions give an empty string, the same as a breeder without data; JUNE and JULY give
    // JUNE²JULY².
    String stored = "";
    for( String s : sessions )
        stored += s + "²";
    // commit is synchronous, so the write has landed before the activity is built and reads it.
    prefs().edit().putString( NorriRexUtils.eleveuse, stored ).commit();
    // setup() takes the activity through create, start and resume to visible, so the agenda is
    // already drawn.
    return Robolectric.buildActivity( MainActivity.class ).setup().get();
}

static String text( MainActivity main )
{
    return main.tv.getText().toString();
}

static void assertShows( MainActivity main, String... lines )
{
    // The added newline makes each line match up to its end, so a mere prefix of a longer line
    // fails; the message carries the whole text.
    for( String line : lines )
        assertTrue( line + " in " + text( main ), text( main ).contains( line + "\n" ) );
}

// The item of the options menu that MainActivity inflates and prepares
static MenuItem item( MainActivity main, int id )
{
    // A fresh menu on each call, so check marks come only from what onPrepareOptionsMenu sets from
    // the activity's state.
    Menu menu = new MenuBuilder( main );
    main.onCreateOptionsMenu( menu );
    main.onPrepareOptionsMenu( menu );
    return menu.findItem( id );
}

static void click( MainActivity main, int id )
{
    // The handler is called directly rather than through a tap, and idle() follows so anything it
    // posts has run before the checks.
    main.onOptionsItemSelected( item( main, id ) );
    idle();
}

// Runs what the main looper holds, relance()'s restart 500 ms later included
static void idle()
{
    // idle() runs tasks due now; idleFor then advances the clock 500 ms and runs those that came
    // due.
    shadowOf( Looper.getMainLooper() ).idle();
    shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( 500 ) );
}

static Intent started()
{
    // Removes the oldest recorded start, so each call consumes one intent.
    return shadowOf( RuntimeEnvironment.getApplication() ).getNextStartedActivity();
}

// Builds the activity from the next intent that the app sent
static < T extends Activity > T next( Class< T > type )
{
    Intent intent = started();
    assertEquals( type.getName(), intent.getComponent().getClassName() );
    // Building from the same intent keeps the extras the app put in it.
    return Robolectric.buildActivity( type, intent ).setup().get();
}

static void press( String label )
{
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    // Checks the label of each of the three buttons and clicks any that matches.
    for( int b : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL } )
        if( dialog.getButton( b ).getText().toString().equals( label ) )
            dialog.getButton( b ).performClick();
    idle();
}

// Answers getNumber's dialog with session n
static void choose( int n )
{
    ( (NumberPicker) shadowOf( ShadowAlertDialog.getLatestAlertDialog() ).getView() ).setValue( n );
    // The picker value is set before confirming, so the dialog reads session n.
    press( "Continuer" );
}

@Test public void startsOnEmptyBreeder()
{
    MainActivity main = start();
    assertEquals( "norriRex - Eleveuse E1", main.getTitle().toString() );
    assertTrue( text( main ).contains( "Aucune donnée pour cette éleveuse" ) );
}

@Test public void agenda()
{
    // Friday 5 June 2026 is the grafting day; the steps fall 1 day before and 1, 5, 10, 13, 14 and
    // 25 days after it, giving 4, 6, 10, 15, 18, 19 and 30 June.
    MainActivity main = start( JUNE );
    assertEquals( "norriRex - Eleveuse E1 - #1", main.getTitle().toString() );
    assertShows( main, "--- 2026 ---", "===== Juin =====", "Jeu  4  #1  familiariser barrette",
            "Ven  5  #1  enlarver 20 cupules depuis Ruche 3", "Sam  6  #1  contrôler acceptation larves",
            "Mer 10  #1  protéger 15 CR", "Lun 15  #1  introduire 15 CR dans Nucs et encaver 3j",
            "Jeu 18  #1  installer Nucs sur site", "Ven 19  #1  vérifier émergence reine dans Nucs",
            "Mar 30  #1  contrôler ponte dans Nucs" );
}

@Test public void agendaErrors()
{
    // A second session holding only year and month is reported by its number, #2.
    assertTrue( text( start( JUNE, "26`6`" ) ).contains( "Données altérées ou incomplètes\n\nModifier la session #2" ) );
    assertEquals( "Données incomplètes", ShadowToast.getTextOfLatestToast() );
    // A 2024 session next to a 2026 one is refused with both years named.
    assertTrue( text( start( "24`6`5`20`R`15`N`", JUNE ) ).contains( "Année incorrecte: 2024 ou 2026" ) );
}

@Test public void agendaDates()
{
    // Days past 31 December go on in the next year; 2028 has a 29 February
    assertShows( start( "26`12`20`20`R`15`N`" ), "--- 2026 ---\n===== Décembre =====", "--- 2027 ---",
            "Jeu 14  #1  contrôler ponte dans N" );
    // 20 February 2028 plus 10 days gives 1 March because February has 29 days that year.
    assertShows( start( "28`2`20`20`R`15`N`" ), "Mar 29  ", "Mer  1  #1  introduire 15 CR dans N et encaver 3j" );
    // Each year shows its own months
    assertShows( start( "26`11`10`20`R`15`N`", "27`1`15`20`R`15`N`" ), "--- 2026 ---\n===== Novembre =====",
            "Mar 10  #1  enlarver 20 cupules depuis R", "Ven 15  #2  enlarver 20 cupules depuis R" );
    // A range that ends on 31 December still shows the next year's January
    assertShows( start( "26`12`6`20`R`15`N`" ), "Jeu 31  #1  contrôler ponte dans N", "--- 2027 ---\n===== Janvier =====" );
    // Isolating a week before a session of 3 January falls in the previous December
    prefs().edit().putString( "options", "10,30,3,is" ).commit();
    // Sunday 3 January 2027 minus 7 days is Sunday 27 December 2026.
    assertShows( start( "27`1`3`20`R`15`N`" ), "Dim 27  #1  isoler reine éleveuse", "Dim  3  #1  enlarver 20 cupules depuis R" );
}

@Test public void newSession()
{
    click( start(), R.id.nouveau );
    InputActivity input = next( InputActivity.class );
    assertEquals( "norriRex - E1 - Session #1", input.getTitle().toString() );
    // Cancel returns to MainActivity without writing, so the E1 key stays empty.
    input.findViewById( R.id.bCancel ).performClick();
    click( next( MainActivity.class ), R.id.nouveau );
    assertEquals( "", prefs().getString( "E1", "" ) );

    input = next( InputActivity.class );
    // DatePicker months count from 0, so 5 is June, stored as 6.
    input.datePicker.updateDate( 2026, 5, 5 );
    input.edGref.setText( "20" );
    input.edProv.setText( "Ruche 3" );
    input.edAccept.setText( "15" );
    input.edDest.setText( "Nucs" );
    input.findViewById( R.id.bOk ).performClick();
    // OK appends the session with its ² ending.
    assertEquals( JUNE + "²", prefs().getString( "E1", "" ) );
    assertShows( next( MainActivity.class ), "Ven  5  #1  enlarver 20 cupules depuis Ruche 3" );
}

@Test public void editSession()
{
    click( start( JUNE ), R.id.edit );
    InputActivity input = next( InputActivity.class );
    // The form is filled back from the stored string, the month again counted from 0.
    assertEquals( "2026 5 5 20 Ruche 3 15 Nucs", input.datePicker.getYear() + " " + input.datePicker.getMonth() + " "
            + input.datePicker.getDayOfMonth() + " " + input.edGref.getText() + " " + input.edProv.getText() + " "
            + input.edAccept.getText() + " " + input.edDest.getText() );
    input.edDest.setText( "Ruchettes" );
    input.findViewById( R.id.bOk ).performClick();
    assertEquals( "26`6`5`20`Ruche 3`15`Ruchettes`²", prefs().getString( "E1", "" ) );

    // With two sessions, edit first asks which one through the number dialog.
    click( start( JUNE, JULY ), R.id.edit );
    choose( 2 );
    input = next( InputActivity.class );
    assertEquals( "norriRex - E1 - Session #2", input.getTitle().toString() );
    input.edGref.setText( "12" );
    input.findViewById( R.id.bOk ).performClick();
    // Only session #2 changes; #1 keeps its place and content.
    assertEquals( JUNE + "²26`7`1`12`R`8`N`²", prefs().getString( "E1", "" ) );
}

@Test public void deleteSession()
{
    MainActivity main = start();
    click( main, R.id.edit );
    click( main, R.id.erase_one );
    // With no session, edit and erase_one each give a toast and open nothing, hence two toasts.
    assertEquals( 2, ShadowToast.shownToastCount() );
    assertEquals( "Acune session présente", ShadowToast.getTextOfLatestToast() );

    click( start( JUNE, JULY ), R.id.erase_one );
    choose( 1 );
    assertEquals( JULY + "²", prefs().getString( "E1", "" ) );
    // Once #1 is erased, JULY is renumbered #1.
    assertShows( next( MainActivity.class ), "Mer  1  #1  enlarver 10 cupules depuis R" );
}

@Test public void breeders()
{
    prefs().edit().putString( "E2", JULY + "²" ).commit();
    // Switching breeder restarts MainActivity, which then reads the E2 key.
    click( start( JUNE ), R.id.e2 );
    MainActivity main = next( MainActivity.class );
    assertEquals( "norriRex - Eleveuse E2 - #1", main.getTitle().toString() );
    assertShows( main, "Mer  1  #1  enlarver 10 cupules depuis R" );
    click( main, R.id.e1 );
    assertShows( next( MainActivity.class ), "Ven  5  #1  enlarver 20 cupules depuis Ruche 3" );
}

@Test public void options()
{
    MainActivity main = start( JUNE );
    // Each item starts unchecked; every click stores the options and restarts MainActivity, so the
    // mark is read from the new instance.
    for( int id : new int[] { R.id.incub, R.id.act_min, R.id.age, R.id.feco, R.id.reduit, R.id.isol, R.id.j0, R.id.j1,
            R.id.j2, R.id.j_3, R.id.j3, R.id.j10, R.id.j11, R.id.j30, R.id.j35, R.id.j40, R.id.j25 } )
    {
        assertFalse( item( main, id ).isChecked() );
        click( main, id );
        main = next( MainActivity.class );
        assertTrue( item( main, id ).isChecked() );
    }
    // After all seventeen clicks, the stored string is compared whole.
    assertEquals( "11,25,3,iragsf", prefs().getString( "options", "" ) );

    // At a new start the stored options give the menu and the agenda
    prefs().edit().putString( "options", "3,35,0,ag" ).commit();
    main = start( JUNE );
    assertTrue( item( main, R.id.j3 ).isChecked() && item( main, R.id.j35 ).isChecked() && item( main, R.id.j0 ).isChecked()
            && item( main, R.id.act_min ).isChecked() && !item( main, R.id.incub ).isChecked() );
    // Monday 8 June is three days after the Friday 5 grafting; with these options, the
    // familiariser step is gone.
    assertShows( main, "Ven  5  #1  enlarver 20 cupules depuis Ruche 3", "Lun  8  #1J3  introduire 15 CR dans Nucs, sur site" );
    assertFalse( text( main ).contains( "familiariser" ) );
}

@Test public void clearing()
{
    prefs().edit().putString( "options", "10,30,3,i" ).putString( "E2", JULY + "²" ).commit();
    MainActivity main = start( JUNE );
    click( main, R.id.clear_eleveuse );
    // Non leaves E1's sessions in place.
    press( "Non" );
    assertEquals( JUNE + "²", prefs().getString( "E1", "" ) );
    click( main, R.id.clear_eleveuse );
    press( "Oui" );
    assertEquals( "", prefs().getString( "E1", "" ) );
    main = next( MainActivity.class );
    assertTrue( text( main ).contains( "Aucune donnée pour cette éleveuse" ) );
    // Clearing one breeder removes only its key; options and E2 stay.
    assertEquals( "10,30,3,i", prefs().getString( "options", "" ) );

    click( main, R.id.clear_all );
    press( "Non" );
    assertTrue( prefs().contains( "E2" ) );
    click( main, R.id.clear_all );
    press( "Oui" );
    // Clearing all empties the whole store, options included.
    assertTrue( prefs().getAll().isEmpty() );
}

@Test public void helpAboutDonation()
{
    MainActivity main = start( JUNE );
    click( main, R.id.aide );
    Intent help = started();
    assertEquals( Intent.ACTION_VIEW + " http://apiary-docs.example/doc/norriRex/norriRex.htm", help.getAction() + " " + help.getDataString() );
    click( main, R.id.a_propos );
    assertTrue( shadowOf( ShadowAlertDialog.getLatestAlertDialog() ).getMessage().toString()
            .startsWith( "Version 21.06\n\n26 octets de données utilisés pour E1" ) );
    // The About dialog's donation button sends a view intent, read back the same way as help.
    press( "FAIRE UN DON" );
    Intent don = started();
    assertEquals( Intent.ACTION_VIEW + " http://apiary-docs.example/boutonDon.htm", don.getAction() + " " + don.getDataString() );
}
}
