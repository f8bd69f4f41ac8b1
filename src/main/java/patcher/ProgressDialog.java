/*
 * Builds a non-cancelable AlertDialog from a progress layout and keeps its progress bar and two
 * text views. updateProgress uses them to show the bar's state as current/max and as a percentage.
 * Construction inflates the view and looks up the three child views up front, so a missing id
 * fails in the constructor's not-null checks rather than later. Showing and dismissing happen
 * elsewhere.
 */
package patcher;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import kr.co.sysavan.ssgamelib.R;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressDialog
{
    public final Activity activity;
    public final AlertDialog dialog;
    public final ProgressBar progressBar;
    public final TextView numberText;
    public final TextView percentText;

    public ProgressDialog( Activity activity, String title )
    {
        super();
        Intrinsics.checkNotNullParameter( activity, "activity" );
        this.activity = activity;
        // Inflated without a parent, then set as the dialog's own view.
        View cv = LayoutInflater.from( activity ).inflate( R.layout.sspatcher_patcher_progress_dialog, null );
        AlertDialog.Builder builder = new AlertDialog.Builder( activity ).setView( cv );
        builder.setTitle( title );
        // Not cancelable, so the back key cannot close it; code must dismiss it.
        builder.setCancelable( false );
        AlertDialog create = builder.create();
        Intrinsics.checkNotNullExpressionValue( create, "Builder(activity)\n      \u2026se)\n            .create()" );
        this.dialog = create;
        View ccv = cv.findViewById( R.id.progress );
        Intrinsics.checkNotNullExpressionValue( ccv, "cv.findViewById(R.id.progress)" );
        this.progressBar = (ProgressBar)ccv;
        View numberView = cv.findViewById( R.id.progress_number );
        Intrinsics.checkNotNullExpressionValue( numberView, "cv.findViewById(R.id.progress_number)" );
        this.numberText = (TextView)numberView;
        View percentView = cv.findViewById( R.id.progress_percent );
        Intrinsics.checkNotNullExpressionValue( percentView, "cv.findViewById(R.id.progress_percent)" );
        this.percentText = (TextView)percentView;
    }

    public final void updateProgress()
    {
        ProgressBar bar = this.progressBar;
        int current = bar.getProgress();
        int maxValue = bar.getMax();
        // A max below 1 is treated as 1 to avoid dividing by zero. Integer division truncates:
        // progress 7 of max 9 gives 700/9 = 77, and max 0 with progress 0 gives 0%.
        int percent = current * 100 / ( maxValue >= 1 ? maxValue : 1 );
        StringBuilder numberBuilder = new StringBuilder();
        numberBuilder.append( current );
        numberBuilder.append( '/' );
        numberBuilder.append( maxValue );
        // Raw values, for example 7/9.
        this.numberText.setText( numberBuilder.toString() );
        StringBuilder percentBuilder = new StringBuilder();
        percentBuilder.append( percent );
        percentBuilder.append('%');
        this.percentText.setText( percentBuilder.toString() );
    }
}
