/*
 * Stands in for the data-binding runtime 3.x, written from the callers: the class the build
 * generates in this package, through which DataBindingUtil reaches the app's mapper and, by its
 * collectDependencies, the mappers of every module.
 *
 * The mappers are named, not referenced, so that this runtime compiles while a module (and its
 * mapper) is still left out of the build. The app's mapper comes first; a module mapper that the
 * app's mapper does not reach (because it is left out) is added on its own.
 */
package android.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.ralvalor.officeviewer.pdfreader.DataBinderMapperImpl");
        addMapper("cn.norvavio.pdf.document.DataBinderMapperImpl");
        addMapper("cn.norvavio.pdf.editor.DataBinderMapperImpl");
        addMapper("cn.norvavio.pdf.picture.DataBinderMapperImpl");
        addMapper("cn.norvavio.pdf.share.DataBinderMapperImpl");
        addMapper("cn.norvavio.pdf.user.DataBinderMapperImpl");
        addMapper("cn.norvavio.pdf.viewer.DataBinderMapperImpl");
        addMapper("com.android.databinding.library.baseAdapters.DataBinderMapperImpl");
    }
}
