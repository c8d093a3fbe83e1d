/*
 * Inflates the about page, fills its version line from the installed package's versionName and
 * wires the privacy entry to IntentHelper.openPrivacyPolicy, which opens the policy URL held in
 * the string resources.
 */
package com.dorvirel.srickers.wastickerapps;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvirel.stickermakerforwhatsapp.R;

/**
 * Page 3: the app's name, its version and a link to the privacy policy.
 */
public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        // Stays empty when the package lookup fails, so the version line then shows the formatted
        // string with a blank version instead of failing.
        String version = "";
        try {
            version = requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        ((TextView) view.findViewById(R.id.about_version)).setText(getString(R.string.about_version, version));
        view.findViewById(R.id.about_privacy).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                IntentHelper.openPrivacyPolicy(requireContext());
            }
        });
        return view;
    }
}
