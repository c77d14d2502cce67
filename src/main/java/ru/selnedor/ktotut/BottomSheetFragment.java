/*
 * A bottom sheet dialog whose content is the fragment_bottom_sheet_dialog layout. All behavior
 * beyond inflating that layout comes from the base class.
 */
package ru.selnedor.ktotut;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BottomSheetFragment extends BottomSheetDialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Not attached to the container, since the dialog adds the returned view itself.
        return inflater.inflate(R.layout.fragment_bottom_sheet_dialog, container, false);
    }
}
