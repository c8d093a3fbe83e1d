/*
 * Builds page 2: a three-column grid filled by loadStickers, which reparses contents.json and
 * keeps only the pack with StickerSaver.PACK_IDENTIFIER. Gallery and camera results come back to
 * onActivityResult, which puts the bitmap in SharedImage.bitmap and opens EraserActivity. The text
 * button opens the text editor at once. The editors' result codes trigger loadStickers, and myPack
 * decides what the add button does.
 */
package com.dorvirel.srickers.wastickerapps;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvirel.srickers.model.WAStickerPack;
import com.dorvirel.stickermakerforwhatsapp.R;
import com.dorvirel.stickermakerforwhatsapp.Sticker;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import myy.photocutpaste.erase.EraseActivity_AutoCutPaste_Text;
import myy.photocutpaste.erase.EraserActivity;

/**
 * Page 2, "My Sticker Maker Pack": the grid of the user's own stickers, a button adding that pack
 * to WhatsApp, and the three ways to make a new sticker (gallery, camera, text). The grid reloads
 * when an editor reports a saved sticker (result 889 from the cut editor, 886 from the text one).
 */
public class StickerGalleryFragment extends Fragment {

    /**
     * This fragment's own request codes; result codes 889 and 886 are checked before these,
     * whatever the request.
     */
    private static final int PICK_IMAGE = 1;
    private static final int CAPTURE_IMAGE = 2;
    private static final int EDIT_STICKER = 3;

    /**
     * Created once per fragment and attached to each new grid view, so it keeps its file list when
     * the view is recreated.
     */
    private final GridAdapter adapter = new GridAdapter();
    private WAStickerPack myPack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker_gallery, container, false);
        RecyclerView grid = view.findViewById(R.id.sticker_grid);
        grid.setLayoutManager(new GridLayoutManager(getContext(), 3));
        grid.setAdapter(adapter);
        view.findViewById(R.id.add_my_pack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (myPack == null) {
                    Toast.makeText(getContext(), R.string.no_stickers_yet, Toast.LENGTH_LONG).show();
                } else {
                    StickerPackAdapter.addToWhatsApp(StickerGalleryFragment.this, myPack.identifier, myPack.name);
                }
            }
        });
        view.findViewById(R.id.btn_gallery).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
        view.findViewById(R.id.btn_camera).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openCamera();
            }
        });
        view.findViewById(R.id.btn_text).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A fully transparent 512x512 bitmap, the size of a saved sticker. The same object
                // serves as both source and edit image.
                Bitmap blank = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
                SharedImage.sourceBitmap = blank;
                SharedImage.editBitmap = blank;
                startActivityForResult(new Intent(getContext(), EraseActivity_AutoCutPaste_Text.class), EDIT_STICKER);
            }
        });
        loadStickers();
        return view;
    }

    /**
     * Without storage and camera access this asks for them under request code 111, which
     * MainActivity.onRequestPermissionsResult handles; the user taps again once granted.
     */
    private void openCamera() {
        // One missing permission is enough to request all three together.
        String[] needed = {permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE, permission.CAMERA};
        for (String p : needed) {
            if (ContextCompat.checkSelfPermission(requireContext(), p) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(requireActivity(), needed, 111);
                return;
            }
        }
        // Without EXTRA_OUTPUT the camera app returns only a small thumbnail in the "data" extra,
        // which onActivityResult reads.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAPTURE_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked before everything else, since the editors end with these codes rather than
        // RESULT_OK. A save from either editor reloads the grid.
        if (resultCode == 889 || resultCode == 886) {
            loadStickers();
            return;
        }
        // A result for another request code, such as the 200 that addToWhatsApp uses, gets past
        // this check but leaves picked null and is ignored.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Bitmap picked = null;
        if (requestCode == PICK_IMAGE && data.getData() != null) {
            try {
                InputStream in = requireContext().getContentResolver().openInputStream(data.getData());
                // decodeStream returns null for data that is not an image, so such a pick never
                // opens the editor.
                picked = BitmapFactory.decodeStream(in);
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == CAPTURE_IMAGE && data.getExtras() != null) {
            picked = (Bitmap) data.getExtras().get("data");
        }
        if (picked != null) {
            // The editor takes its input from this static field, not the intent, so the field must
            // be set before the activity starts.
            SharedImage.bitmap = picked;
            startActivityForResult(new Intent(getContext(), EraserActivity.class), EDIT_STICKER);
        }
    }

    /** Reads the user's pack from contents.json into the grid. */
    private void loadStickers() {
        // Reset first, so a missing file makes the add button show the toast rather than act on an
        // old pack.
        myPack = null;
        File base = new File(requireContext().getFilesDir(), "wasticker_stickers");
        try {
            String json = FileUtils.readFile(new File(base, "contents.json").getPath());
            for (WAStickerPack pack : new JsonParser().parse(json, WAStickerPack.class).stickerPacks) {
                // The loop does not stop at a match, so with duplicate identifiers the last pack
                // wins.
                if (StickerSaver.PACK_IDENTIFIER.equals(pack.identifier)) {
                    myPack = pack;
                }
            }
        } catch (IOException e) {
            // No contents.json yet: no sticker saved so far.
        }
        List<File> files = new ArrayList<>();
        if (myPack != null) {
            for (Sticker sticker : myPack.stickers) {
                // Follows StickerSaver's layout, base/identifier/name. A sticker listed in the
                // JSON but missing on disk hits the adapter's catch and shows as an empty cell.
                files.add(new File(new File(base, myPack.identifier), sticker.name));
            }
        }
        adapter.setFiles(files);
    }

    /** Grid cells, each showing one sticker file. */
    static class GridAdapter extends RecyclerView.Adapter<GridAdapter.Holder> {
        private List<File> files = new ArrayList<>();

        void setFiles(List<File> files) {
            this.files = files;
            notifyDataSetChanged();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Decodes on every bind, and clears the image when reading fails, so a recycled cell
            // never keeps its previous sticker.
            try {
                InputStream in = new FileInputStream(files.get(position));
                holder.image.setImageBitmap(BitmapFactory.decodeStream(in));
                in.close();
            } catch (IOException e) {
                holder.image.setImageDrawable(null);
            }
        }

        @Override
        public int getItemCount() {
            return files.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final ImageView image;

            Holder(View view) {
                super(view);
                image = view.findViewById(R.id.sticker_image);
            }
        }
    }
}
