/*
 * Links fonts to the packages they belong to: it groups paid fonts by package id and writes a
 * package's bought flag onto its fonts.
 */
package cn.norvavio.pdf.editor.shell.text.font.list;

import cn.norvavio.pdf.editor.shell.text.font.entity.PDFFont;
import cn.norvavio.pdf.editor.shell.text.font.entity.PDFFontPackage;
import cn.norvavio.pdf.share.util.ObjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FontPackageIndex {
    public Map<String, List<PDFFont>> groupFontsByPackage(List<PDFFont> fonts) {
        Map<String, List<PDFFont>> packageFonts = new HashMap();
        for (PDFFont font : fonts) {
            // Free fonts and fonts without packages are left out. A font in several packages is
            // added to each package's list, so map values can share fonts.
            if (!font.isFree() && font.getPackages() != null) {
                for (PDFFontPackage pack : font.getPackages()) {
                    String packId = pack.getId();
                    List<PDFFont> packageFonts2 = (List) packageFonts.get(packId);
                    if (packageFonts2 == null) {
                        packageFonts2 = new ArrayList();
                        packageFonts.put(packId, packageFonts2);
                    }
                    packageFonts2.add(font);
                }
            }
        }
        return packageFonts;
    }

    /**
     * 更新字体列表中字体包的购买状态。
     *
     * @param fonts 字体列表。
     * @param packageId packageId。
     * @param isBought 是否已购买。
     */
    public void updatePackageStatus(List<PDFFont> fonts, String packageId, boolean isBought) {
        for (PDFFont font : fonts) {
            if (font != null && font.getPackages() != null && !font.getPackages().isEmpty()) {
                for (PDFFontPackage aPackage : font.getPackages()) {
                    // Every font that lists the package gets isBought, whether true or false. Null
                    // fonts and fonts with no packages are skipped.
                    if (ObjectUtils.equal(aPackage.getId(), packageId)) {
                        font.setBuy(isBought);
                    }
                }
            }
        }
    }
}
