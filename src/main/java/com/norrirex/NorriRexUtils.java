/*
 * Shared static state and helpers for an Android app: a context, the current key `eleveuse`, a
 * session record with a parse cursor, and option values. Options and the session list are saved as
 * strings in the default SharedPreferences and read back into these fields. Options go under the
 * key "options" as three comma-separated numbers followed by flag letters. Sessions are joined
 * with "²" under the key named by `eleveuse`, and each session holds "`"-terminated fields that
 * `sParse` reads in order. `ctx` must be set before any call that shows UI, starts an activity or
 * touches preferences.
 */
package com.norrirex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;
import android.widget.Toast;

import java.util.ArrayList;

public class NorriRexUtils {
	static Context ctx;
	static String eleveuse="E1";
	/**
	 * Holds the record that `sParse` walks; set `parseStart` to 0 before the first field is read.
	 */
	static String session="";
	static ArrayList<String> listSess=new ArrayList<>();
	/**
	 * `loadSessions` reuses this cursor, so calling it during a field walk moves the cursor.
	 */
	static int parseStart, parseEnd;

	static int mode=0,num=1;
	static int instCR=10, ctrlPonte=30, confin=3;
	static Boolean incub=true, actMin=false, reduit=false, age=false,isol=false,fecond=false;
	
	/**
	 * Finishing `act` after the start removes it from the back stack.
	 */
	static void gotoAct(Activity act,Class clazz){
		Intent intent = new Intent(ctx,clazz);

		act.startActivity(intent);
		act.finish();
	}

	static void info(String msg){
		Toast.makeText(ctx,msg,Toast.LENGTH_SHORT).show();
	}

	/**
	 * Throws NumberFormatException when the next field is not an integer.
	 */
	static int iParse(){
		return Integer.parseInt(sParse());
	}
	// Reads the next "`"-terminated field of session
	static String sParse(){
		// If no "`" follows `parseStart`, indexOf returns -1 and substring throws. For example,
		// "12`ab`" gives "12" with the cursor at 3, then "ab" with the cursor at 6.
		parseEnd=session.indexOf("`",parseStart);
		String r=session.substring(parseStart,parseEnd);
		parseStart=parseEnd+1;
		return r;
	}

	static void infos(String msg){
		AlertDialog dlg = new AlertDialog.Builder(ctx).create();
		dlg.setTitle("Application \"norriRex\"");
		dlg.setMessage(msg);
		dlg.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", (dialog, which) -> {dialog.dismiss();});
		// The positive button opens the page used by `dons`, not `don`.
		dlg.setButton(DialogInterface.BUTTON_POSITIVE,"FAIRE UN DON", (dialog, which) -> dons());
		dlg.show();
	}
	static void err(){
		info("Données incomplètes");
	}
	static void don(){
		String url = "https://www.paypal.com/donate/?token=DONATION_TOKEN_PLACEHOLDER";
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		ctx.startActivity(i);
	}

	static void aide(){
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("http://apiary-docs.example/doc/norriRex/norriRex.htm"));
		ctx.startActivity(i);
	}
	static void dons(){
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("http://apiary-docs.example/boutonDon.htm"));
		ctx.startActivity(i);
	}
	// style: foreground color char, background color char, then style letters
	static Spannable spn(String s, String style){
		int len=s.length();
		Spannable spannable = new SpannableString(s);
		// style needs at least two characters, both given to colorOf.
		spannable.setSpan(new BackgroundColorSpan(colorOf(style.charAt(1))),0,len,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new ForegroundColorSpan(colorOf(style.charAt(0))),0,len,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		if(style.length()>2){
			String ty= style.substring(2);
			// "bi" is checked first so bold-italic uses one span; "b" and "i" apart add separate
			// spans. For example, style "rabu" uses `colorOf('r')` for the text, `colorOf('a')`
			// for the background, then bold and underline.
			if (ty.contains("bi")) spannable.setSpan(new StyleSpan(Typeface.BOLD_ITALIC),0,len,0);
			else {
				if (ty.contains("b")) spannable.setSpan(new StyleSpan(Typeface.BOLD),0,len,0);
				if (ty.contains("i")) spannable.setSpan(new StyleSpan(Typeface.ITALIC),0,len,0);
			}
			if (ty.contains("u")) spannable.setSpan(new UnderlineSpan(),0,len,0);
			if (ty.contains("p")) spannable.setSpan(new  RelativeSizeSpan(0.8f),0,len,0);
			if (ty.contains("g")) spannable.setSpan(new  RelativeSizeSpan(1.6f),0,len,0);
			if (ty.contains("m")) spannable.setSpan(new TypefaceSpan("monospace"),0,len,0);
		}
		return spannable;
	}

	/**
	 * Removes the entry at index `num`, so `num` must be within the list, and then rewrites the
	 * whole saved list.
	 */
	static void eraseOne(){
		listSess.remove(num);
		saveSessions();
	}
	static void eraseElev(){
		// Clears only the saved sessions of the current key; `listSess` in memory is untouched.
		PreferenceManager.getDefaultSharedPreferences(ctx)
				.edit().putString(eleveuse, "").apply();
	}
	static void eraseAll(){
		SharedPreferences.Editor editor= PreferenceManager.getDefaultSharedPreferences(ctx)
		.edit();
		// Clears every key, options included.
		editor.clear().apply();
	}

	/**
	 * For example, 10, 30 and 3 with `incub` and `age` set give "10,30,3,ig".
	 */
	static void saveOptions(){
		String opt=Integer.toString(instCR)+","
				+Integer.toString(ctrlPonte)+","
				+Integer.toString(confin)+",";
		if(incub) opt+="i";
		if(reduit) opt+="r";
		if(actMin) opt+="a";
		if(age) opt+="g";
		if(isol) opt+="s";
		if(fecond) opt+="f";
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("options", opt).apply();
}
	static void saveSessions(){
		String ssessions="";
		for (int i=0;i<listSess.size();i++){
			String s=listSess.get(i);
			// Empty entries are skipped, and each kept entry ends with "²", so ["a","","b"] gives
			// "a²b²".
			if (!s.isEmpty()) ssessions+=s+"²";
		}
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString(eleveuse, ssessions).apply();
	}

	static void loadOptions(){
		String opt=PreferenceManager.getDefaultSharedPreferences(ctx)
				.getString("options","10,25,3,");
		// The numbers are read only when the string starts with a character at or below '9'. A bad
		// `confin` falls back to 3, while the first two numbers throw.
		if(opt.charAt(0)<='9'){
			int d=0,f=opt.indexOf(",");
			instCR=Integer.valueOf(opt.substring(d,f));
			d=f+1;
			f=opt.indexOf(",",d);
			ctrlPonte=Integer.valueOf(opt.substring(d,f));
			d=f+1;
			f=opt.indexOf(",",d);
			try{confin =Integer.valueOf(opt.substring(d,f));}
			catch (Exception e){confin =3;}
		}
		// Flags are found by letter anywhere in the string, and digits and commas never match
		// them.
		incub=opt.contains("i");
		reduit=opt.contains("r");
		actMin=opt.contains("a");
		fecond=opt.contains("f");
		isol =opt.contains("s");
		age=opt.contains("g");
	}

	static void loadSessions(){
		String ssessions=PreferenceManager.getDefaultSharedPreferences(ctx)
				.getString(eleveuse,"");
		listSess.clear();
		if (!ssessions.isEmpty()){
			parseStart=0;
			while (true) {
				parseEnd=ssessions.indexOf("²",parseStart);
				// Each piece before a "²" becomes one entry, and empty pieces are dropped.
				String s=ssessions.substring(parseStart,parseEnd);
				if (!s.isEmpty()) listSess.add(s);
				if (parseEnd>ssessions.length()-5) break;
				parseStart=parseEnd+1;
			}
		}
	}
	/**
	 * Maps a style letter to an ARGB int, and any other letter gives the default.
	 */
	static int colorOf(char c) {
		switch (c){
			case 'a': return 0xffffffff;
			case 'b': return 0xff0088ff;
			case 'c': return 0xff00ffff;
			case 'g': return 0xff777777;
			case 'j': return 0xffffff80;
			case 'n': return 0xff000000;
			case 'o': return 0xffff8040;
			case 'r': return 0xffff0000;
			case 'u': return 0xff000080;
			case 'v': return 0xff00ff00;
			default:  return 0xff808080;
		}
	}
}
