package io.tormera.sdk.internal.storage.room;

import database.BaseDatabase;

import io.tormera.sdk.FirstDao;
import io.tormera.sdk.SecondDao;
import io.tormera.sdk.FourthDao;
import io.tormera.sdk.ThirdDao;

/**
 * Abstract database that exposes four DAOs. A concrete subclass must implement each getter.
 */
public abstract class TormeraDatabase extends BaseDatabase {
    public abstract FirstDao getFirstDao();
    public abstract SecondDao getSecondDao();

    public abstract ThirdDao getThirdDao();

    public abstract FourthDao getFourthDao();
}
