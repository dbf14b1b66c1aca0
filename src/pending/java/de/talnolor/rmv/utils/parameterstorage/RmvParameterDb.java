package de.talnolor.rmv.utils.parameterstorage;

import talnolor.RmvParameterDao;
import talnolor.ib5;

/**
 * Database for stored parameters; a subclass supplies the parameter DAO.
 */
public abstract class RmvParameterDb extends ib5 {

    public abstract RmvParameterDao getParameterDao();
}
