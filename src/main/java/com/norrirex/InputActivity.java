/*
 * Edits one session: in mode 1 it fills the date picker and four text fields from the stored
 * session at NorriRexUtils.num, otherwise it starts with empty fields. The OK button packs the
 * fields into one backtick-separated string, appends it to or replaces it in
 * NorriRexUtils.listSess, saves the list and returns to MainActivity.
 */
package com.norrirex;

import android.os.Bundle;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

public class InputActivity extends AppCompatActivity
{
EditText edGref, edProv, edAccept, edDest;
DatePicker datePicker;
int year;

protected void onCreate( Bundle savedInstanceState )
{
    super.onCreate( savedInstanceState );
    setContentView( R.layout.activity_input );
    // The title number is 1-based while NorriRexUtils.num is a 0-based index, so num 0 shows as
    // Session #1.
    setTitle( "norriRex - " + NorriRexUtils.eleveuse + " - Session #" + ( NorriRexUtils.num + 1 ) );
    NorriRexUtils.ctx = this;
    Calendar calendar = Calendar.getInstance();
    datePicker = findViewById( R.id.datePicker );
    edGref = findViewById( R.id.ed_gref );
    edProv = findViewById( R.id.ed_prov );
    edAccept = findViewById( R.id.ed_accept );
    edDest = findViewById( R.id.ed_dest );

    year = calendar.get( Calendar.YEAR );
    // init
    if( NorriRexUtils.mode == 1 )
    {
        // The fields are read back in the order the OK button writes them (year, month, day, then
        // the four texts), and parseStart is reset so reading begins at the first field.
        NorriRexUtils.parseStart = 0;
        NorriRexUtils.session = NorriRexUtils.listSess.get( NorriRexUtils.num );
        // Stored years are offset from 2000 and months are 1-based, while DatePicker months are
        // 0-based: a stored 24`3`15 sets 15 March 2024.
        datePicker.updateDate( NorriRexUtils.iParse() + 2000, NorriRexUtils.iParse() - 1, NorriRexUtils.iParse() );
        edGref.setText( NorriRexUtils.sParse() );
        edProv.setText( NorriRexUtils.sParse() );
        edAccept.setText( NorriRexUtils.sParse() );
        edDest.setText( NorriRexUtils.sParse() );
    }
    else
    {
        edProv.setText( "" );
        edAccept.setText( "" );
        edDest.setText( "" );
    }
    // boutons
    Button button1 = findViewById( R.id.bCancel );
    button1.setOnClickListener( v -> NorriRexUtils.gotoAct( this, MainActivity.class ) );

    Button button2 = findViewById( R.id.bOk );
    button2.setOnClickListener( v -> {
        // Example: 15 March 2024 with texts A, B, C, D gives 24`3`15`A`B`C`D`, with a backtick
        // after the last field too.
        String session = ( datePicker.getYear() - 2000 ) + "`" + ( datePicker.getMonth() + 1 ) + "`"
                + datePicker.getDayOfMonth() + "`" + edGref.getText().toString() + "`" + edProv.getText().toString() + "`"
                + edAccept.getText().toString() + "`" + edDest.getText() + "`";

        // Mode 0 appends a new session; any other mode replaces the one at NorriRexUtils.num.
        if( NorriRexUtils.mode == 0 )
            NorriRexUtils.listSess.add( session );
        else
            NorriRexUtils.listSess.set( NorriRexUtils.num, session );

        NorriRexUtils.saveSessions();
        NorriRexUtils.gotoAct( this, MainActivity.class );
    } );
}
}
