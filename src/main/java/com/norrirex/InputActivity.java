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
    setTitle( "norriRex - " + x.eleveuse + " - Session #" + ( x.num + 1 ) );
    x.ctx = this;
    Calendar calendar = Calendar.getInstance();
    datePicker = findViewById( R.id.datePicker );
    edGref = findViewById( R.id.ed_gref );
    edProv = findViewById( R.id.ed_prov );
    edAccept = findViewById( R.id.ed_accept );
    edDest = findViewById( R.id.ed_dest );

    year = calendar.get( Calendar.YEAR );
    // init
    if( x.mode == 1 )
    {
        // Reset the parse position so the reads below start at the first field of the chosen
        // session.
        x.parseStart = 0;
        x.session = x.listSess.get( x.num );
        // Fields must be read in stored order: years since 2000, month 1..12, then day. DatePicker
        // months are 0-based, hence the -1.
        datePicker.updateDate( x.iParse() + 2000, x.iParse() - 1, x.iParse() );
        edGref.setText( x.sParse() );
        edProv.setText( x.sParse() );
        edAccept.setText( x.sParse() );
        edDest.setText( x.sParse() );
    }
    else
    {
        edProv.setText( "" );
        edAccept.setText( "" );
        edDest.setText( "" );
    }
    // boutons
    Button button1 = findViewById( R.id.bCancel );
    button1.setOnClickListener( v -> x.gotoAct( this, MainActivity.class ) );

    Button button2 = findViewById( R.id.bOk );
    button2.setOnClickListener( v -> {
        // Stored layout is years since 2000, month 1..12, day, gref, prov, accept, dest, each
        // ended by a backtick. 5 June 2021 starts "21`6`5`". The parsers here and in MainActivity
        // rely on this order.
        String session = ( datePicker.getYear() - 2000 ) + "`" + ( datePicker.getMonth() + 1 ) + "`"
                + datePicker.getDayOfMonth() + "`" + edGref.getText().toString() + "`" + edProv.getText().toString() + "`"
                + edAccept.getText().toString() + "`" + edDest.getText() + "`";

        // Mode 0 appends a new session; any other mode replaces the one at x.num.
        if( x.mode == 0 )
            x.listSess.add( session );
        else
            x.listSess.set( x.num, session );

        x.saveSessions();
        x.gotoAct( this, MainActivity.class );
    } );
}
}
