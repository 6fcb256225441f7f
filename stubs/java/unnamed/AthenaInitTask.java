// Stand-in for part of the bundled Athena analytics SDK (Transsion; no registry serves it): its
// init task, run on the SDK's handler once the application has set it up.
package unnamed;

public final class AthenaInitTask implements Runnable {
    public final int kind;

    public AthenaInitTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        Logger.logger.info("init appId " + AthenaSdk.appIdValue + " in process " + AthenaSdk.processFlag);
    }
}
