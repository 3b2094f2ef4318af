/*
 * Holds one greenDAO session over a database. The constructor copies each DAO's config from the
 * shared map, gives each copy an identity scope of the requested type, builds the four DAOs on
 * those copies and registers each one under its entity class. All four DAOs share this session and
 * its database. The getters return the same DAO instances for the whole life of the session, and
 * clear() empties all four scopes at once.
 */
package com.norvavio.pdf.database;

import cn.norvavio.pdf.share.database.items.labelItems.LabelFileItem;
import cn.norvavio.pdf.share.database.items.labelItems.LabelTagItem;
import cn.norvavio.pdf.share.database.items.labelItems.LabelTmpItem;
import cn.norvavio.pdf.share.database.items.userItems.UserInfoItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each config belongs to this session alone; clear() reaches the identity scopes through these
     * fields.
     */
    private final DaoConfig labelFileItemDaoConfig;
    private final DaoConfig labelTagItemDaoConfig;
    private final DaoConfig labelTmpItemDaoConfig;
    private final DaoConfig userInfoItemDaoConfig;

    private final LabelFileItemDao labelFileItemDao;
    private final LabelTagItemDao labelTagItemDao;
    private final LabelTmpItemDao labelTmpItemDao;
    private final UserInfoItemDao userInfoItemDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // A map with no entry for this DAO class throws here. The clone means the scope set up on
        // the next line belongs to this session's copy, not to the map's shared config, so other
        // sessions built from the same map keep their own scopes.
        labelFileItemDaoConfig = daoConfigMap.get(LabelFileItemDao.class).clone();
        labelFileItemDaoConfig.initIdentityScope(type);

        labelTagItemDaoConfig = daoConfigMap.get(LabelTagItemDao.class).clone();
        labelTagItemDaoConfig.initIdentityScope(type);

        labelTmpItemDaoConfig = daoConfigMap.get(LabelTmpItemDao.class).clone();
        labelTmpItemDaoConfig.initIdentityScope(type);

        userInfoItemDaoConfig = daoConfigMap.get(UserInfoItemDao.class).clone();
        userInfoItemDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its scope, because each DAO takes its
        // config when it is constructed.
        labelFileItemDao = new LabelFileItemDao(labelFileItemDaoConfig, this);
        labelTagItemDao = new LabelTagItemDao(labelTagItemDaoConfig, this);
        labelTmpItemDao = new LabelTmpItemDao(labelTmpItemDaoConfig, this);
        userInfoItemDao = new UserInfoItemDao(userInfoItemDaoConfig, this);

        // Registering lets the generic session calls, such as insert(entity) or load(Class, key),
        // find the matching DAO from the entity's class.
        registerDao(LabelFileItem.class, labelFileItemDao);
        registerDao(LabelTagItem.class, labelTagItemDao);
        registerDao(LabelTmpItem.class, labelTmpItemDao);
        registerDao(UserInfoItem.class, userInfoItemDao);
    }

    /**
     * Objects loaded earlier stay in memory, but after this call later loads build fresh objects
     * from the database instead of returning cached ones.
     */
    public void clear() {
        labelFileItemDaoConfig.clearIdentityScope();
        labelTagItemDaoConfig.clearIdentityScope();
        labelTmpItemDaoConfig.clearIdentityScope();
        userInfoItemDaoConfig.clearIdentityScope();
    }

    public LabelFileItemDao getLabelFileItemDao() {
        return labelFileItemDao;
    }

    public LabelTagItemDao getLabelTagItemDao() {
        return labelTagItemDao;
    }

    public LabelTmpItemDao getLabelTmpItemDao() {
        return labelTmpItemDao;
    }

    public UserInfoItemDao getUserInfoItemDao() {
        return userInfoItemDao;
    }
}
