package unnamed;

import com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModel;

/**
 * Runs one view-model action chosen by the task id. Id 0 calls the static SmaatoSdkViewModel.a, id
 * 1 reports a successful call-to-action link, and every other id reports ad expiry.
 */
public final class SmaatoViewModelTask implements Runnable {
    public final int taskId;
    public final SmaatoSdkViewModel viewModel;

    public SmaatoViewModelTask(SmaatoSdkViewModel viewModel, int taskId) {
        this.taskId = taskId;
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        switch (taskId) {
            case 0:
                SmaatoSdkViewModel.a(viewModel);
                break;
            case 1:
                viewModel.onExecuteCtaLinkSuccess();
                break;
            // Any id other than 0 or 1, including negatives, ends here.
            default:
                viewModel.onAdExpired();
        }
    }
}
