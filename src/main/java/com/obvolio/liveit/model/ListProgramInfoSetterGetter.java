package com.obvolio.liveit.model;

/** Programme episode entry; same fields as ListJornaisInfoSetterGetter. */
public class ListProgramInfoSetterGetter extends ListJornaisInfoSetterGetter {
}
