package unnamed;

public abstract class WorkerFactoryTags {
  public static final String TAG = LogTag.makeTag("WorkerFactory");
}
