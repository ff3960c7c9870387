/*
 * Shows saved clipboard history in a popup sized to the keyboard, newest entries first, and lets
 * the user paste one, delete one or clear all. showAtBottom reloads every ClipText row into
 * textList and their texts into strings, which backs the ListView adapter. The two lists stay
 * index-aligned, so a list position maps to the same record in both. A tap hands the text to the
 * OnClipBoardTextSelected callback and closes the popup, a long press removes that record from the
 * database and both lists, and the delete button wipes them all.
 */
package com.galdario.softkeyboard;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdario.keybord.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.gotev.speech.Speech;

public class ClipboardTool extends PopupWindow {

    View rootView;
    Context mContext;
    ListView clipboardList;
    Button close;
    Button delete;
    TextView clipboardStatus;

    /**
     * Texts shown in the list. The adapter wraps this same list, so changes appear once
     * notifyDataSetChanged is called.
     */
    List<String> strings;
    /**
     * Records behind strings, in the same order and with the same size; null until showAtBottom
     * first runs.
     */
    List<ClipText> textList;
    ArrayAdapter<String> adapter;

    OnClipBoardTextSelected onClipBoardTextSelected;

    public void setOnClipBoardTextSelected(OnClipBoardTextSelected onClipBoardTextSelected) {
        this.onClipBoardTextSelected = onClipBoardTextSelected;
    }

    public ClipboardTool(View rootView, Context context) {
        super(context);

        this.mContext = context;
        this.rootView = rootView;

        Speech.init(mContext);
        View customView = createCustomView();
        setContentView(customView);

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        int height = (int) context.getResources().getDimension(R.dimen.keyboard_height);
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, height);

        // After each layout pass the popup height is set to the root view's current height,
        // replacing the initial keyboard_height dimension.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.d("LALALA", "Height: " + ClipboardTool.this.rootView.getHeight());
                setSize(ViewGroup.LayoutParams.MATCH_PARENT, ClipboardTool.this.rootView.getHeight());
            }
        });
    }

    private View createCustomView() {
        setBackgroundDrawable(null);

        View customView = LayoutInflater.from(mContext).inflate(R.layout.keyboard_tool_clipboard, null);

        View header = customView.findViewById(R.id.header);
        close = (Button)header.findViewById(R.id.close);
        delete = (Button)header.findViewById(R.id.delete);

        clipboardList = (ListView) customView.findViewById(R.id.clipboardList);
        clipboardStatus = (TextView) customView.findViewById(R.id.clipboardStatus);


        strings = new ArrayList<>();
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, strings);
        clipboardList.setAdapter(adapter);

        clipboardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Precondition: setOnClipBoardTextSelected must have been called first, since the
                // callback is used without a null check.
                String string = strings.get(i);

                onClipBoardTextSelected.onClipBoardTextSelected(string);

                dismiss();
            }
        });

        clipboardList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The record is reloaded by id before deletion. Position i is valid in textList
                // because both lists hold one entry per row.
                ClipText clipText = ClipText.findById(ClipText.class, textList.get(i).getId());
                clipText.delete();

                textList.remove(i);
                strings.remove(i);
                adapter.notifyDataSetChanged();

                // The status text shows only when no clips remain, for example after deleting the
                // only entry.
                if(strings.size() > 0){
                    clipboardStatus.setVisibility(View.INVISIBLE);
                }else{
                    clipboardStatus.setVisibility(View.VISIBLE);
                }

                return true;
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                strings.clear();
                adapter.notifyDataSetChanged();
                clipboardStatus.setVisibility(View.VISIBLE);
                // textList is emptied too, so it stays aligned with the empty strings list;
                // deleteAll then removes every ClipText row.
                textList.clear();
                ClipText.deleteAll(ClipText.class);
            }
        });

        return customView;
    }

    public void setSize(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    public void showAtBottom() {

        textList = ClipText.listAll(ClipText.class);

        // listAll's order is reversed so the last-listed record comes first.
        Collections.reverse(textList);

        strings.clear();

        for(ClipText clipText : textList){
            strings.add(clipText.text);
        }

        if(strings.size() > 0){
            clipboardStatus.setVisibility(View.INVISIBLE);
        }else{
            clipboardStatus.setVisibility(View.VISIBLE);
        }

        adapter.notifyDataSetChanged();

        // The popup is anchored to the bottom of the root view with no offset.
        showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    interface OnClipBoardTextSelected{
        public void onClipBoardTextSelected(String string);
    }
}
