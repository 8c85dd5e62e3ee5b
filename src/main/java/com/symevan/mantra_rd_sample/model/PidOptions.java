/*
 * strict = false lets reading skip elements and attributes the class does not declare. Both ver
 * and the nested Opts are optional, so either may be null.
 */
package com.symevan.mantra_rd_sample.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The PidOptions request handed to an RD service's CAPTURE intent, serialized with simple-xml.
 */
@Root(name = "PidOptions", strict = false)
public class PidOptions {

    @Attribute(name = "ver", required = false)
    public String ver;

    @Element(name = "Opts", required = false)
    public Opts Opts;
}
