package galbevia.project.app.galbevia.export;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.Snackbar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import galbevia.project.app.galbevia.LoginRequiredActivity;
import galbevia.project.app.galbevia.R;
import galbevia.project.app.galbevia.databinding.ActivityExportBinding;
import galbevia.project.app.galbevia.models.Workspace;
import galbevia.project.app.galbevia.viewmodels.FeatureViewModel;

/**
 * The frame of the export screens (activity_export), started with the workspace as "Workspace
 * Data Intent": shows where the file goes ({@link #getExportPath()}), loads the workspace's data
 * behind the loading view ({@link #loadData}), then enables btnExport, which calls
 * {@link #onSaveClick()}.
 */
public abstract class BaseExportableData extends LoginRequiredActivity {
    /** The keys of the signatures' download URLs, as the statement letter writes them. */
    public static final String TTD_PEMILIK_URL = "ttd_pemilik_url";
    public static final String TTD_SAKSI1_URL = "ttd_saksi1_url";
    public static final String TTD_SAKSI2_URL = "ttd_saksi2_url";
    public static final String TTD_GU1_URL = "ttd_gu1_url";
    public static final String TTD_GU2_URL = "ttd_gu2_url";

    private Workspace workspace;
    private FeatureViewModel featureVM;
    private ActivityExportBinding exportBinding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        exportBinding = ActivityExportBinding.inflate(getLayoutInflater());
        setContentView(exportBinding.getRoot());
        workspace = getIntent().getParcelableExtra("Workspace Data Intent");
        featureVM = new ViewModelProvider(this).get(FeatureViewModel.class);
        featureVM.checkPro(this);
        // btnPro shows while the pro product is not bought, and starts its purchase.
        exportBinding.setLifecycleOwner(this);
        exportBinding.setProViewModel(featureVM);
        exportBinding.btnPro.setOnClickListener(v -> featureVM.purchasePro(this));

        exportBinding.tvExportLocation.setText(getExportPath());
        exportBinding.btnExport.setOnClickListener(v -> onSaveClick());
        loadData(() -> {
            enableExport();
            return Unit.INSTANCE;
        });
    }

    /** The workspace to export; null when the screen was started without one. */
    @Nullable
    public Workspace getWorkspace() {
        return workspace;
    }

    @NonNull
    public FeatureViewModel getFeatureVM() {
        return featureVM;
    }

    @NonNull
    public ActivityExportBinding getExportBinding() {
        return exportBinding;
    }

    /** Loads what the export writes, then calls dataLoaded; here there is nothing to load. */
    public void loadData(@NonNull Function0<Unit> dataLoaded) {
        dataLoaded.invoke();
    }

    /** Shows the loading view; the export waits. */
    public void showLoading() {
        exportBinding.loadingContainer.setVisibility(View.VISIBLE);
        exportBinding.btnExport.setEnabled(false);
    }

    /** Hides the loading view; the export can start. */
    public void enableExport() {
        exportBinding.loadingContainer.setVisibility(View.GONE);
        exportBinding.btnExport.setEnabled(true);
    }

    /** A failed load of {@code what}: the loading view goes and the error shows; the export stays disabled. */
    public void showLoadFailure(@NonNull String what, @NonNull Exception error) {
        exportBinding.loadingContainer.setVisibility(View.GONE);
        Snackbar.make(findViewById(R.id.container), what + " gagal dimuat: " + error.getLocalizedMessage(),
                Snackbar.LENGTH_LONG).show();
    }

    /** Writes the export file. */
    public abstract void onSaveClick();

    /** Where the file goes, shown in tvExportLocation. */
    @NonNull
    public abstract String getExportPath();
}
