package app.pdf.viewer;

import h.d0;

import f.a.q;
import k.s.e_2;
import k.s.t;
import k.s.u;

public interface PdfService {

    /**
     * src is the whole address of the PDF; the presenter passes the URI given to setSource, as
     * text.
     */
    @e_2 @t
    q<d0> downloadPdf(@u final String src);

}
