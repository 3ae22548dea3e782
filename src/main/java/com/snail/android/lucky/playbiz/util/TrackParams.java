package com.snail.android.lucky.playbiz.util;

/**
 * SPM ids, each level appending its segment to the parent's id.
 */
public final class TrackParams {

    /**
     * This field is not final, so the ids below are computed when the class initializes.
     * Reassigning it later leaves them unchanged.
     */
    private static String BASE_SPM_ID = "a2098";

    /**
     * The page-level id is the base plus one segment, giving "a2098.b28935". The other page groups
     * below follow the same base, b, c, d pattern.
     */
    public interface DetailLogEvents {

        String SPM_ID = BASE_SPM_ID + ".b28935";

        interface DetailActionIds {

            /**
             * Inside a nested interface, an unqualified SPM_ID means that interface's own field.
             * The parent id therefore has to be named explicitly.
             */
            String SPM_ID = DetailLogEvents.SPM_ID + ".c85893";

            /**
             * This yields "a2098.b28935.c85893.d177053". Each leaf id adds its d segment to the
             * section id above it.
             */
            String SPM_ID_B = SPM_ID + ".d177053";

            String SPM_ID_C = SPM_ID + ".d177054";
        }

        interface DetailButtonIds {

            String SPM_ID = DetailLogEvents.SPM_ID + ".c78826";

            String SPM_ID_B = SPM_ID + ".d162413";

            String SPM_ID_C = SPM_ID + ".d177051";

            String SPM_ID_D = SPM_ID + ".d177052";
        }

        interface DetailExposeIds {

            String SPM_ID = DetailLogEvents.SPM_ID + ".c73455";

            String SPM_ID_B = SPM_ID + ".d151131";

            String SPM_ID_C = SPM_ID + ".d151132";

            String SPM_ID_D = SPM_ID + ".d151133";

            String SPM_ID_E = SPM_ID + ".d151134";
        }

        interface DetailTipIds {

            String SPM_ID = DetailLogEvents.SPM_ID + ".c73456";

            String SPM_ID_B = SPM_ID + ".d151136";

            String SPM_ID_C = SPM_ID + ".d151137";

            String SPM_ID_D = SPM_ID + ".d151138";

            String SPM_ID_E = SPM_ID + ".d158253";

            String SPM_ID_F = SPM_ID + ".d158256";

            String SPM_ID_G = SPM_ID + ".d158258";
        }

        interface DetailSectionIds {

            String SPM_ID = DetailLogEvents.SPM_ID + ".c85894 ";

            String SPM_ID_B = SPM_ID + ".d177060";

            String SPM_ID_C = SPM_ID + ".d177061";
        }
    }

    public interface LotteryFields {

        String SPM_ID = BASE_SPM_ID + ".b29001";

        interface LotteryFieldIds {

            String SPM_ID = LotteryFields.SPM_ID + ".c73616";

            String SPM_ID_B = SPM_ID + ".d151510";

            String SPM_ID_C = SPM_ID + ".d151511";

            String SPM_ID_D = SPM_ID + ".d151512";

            String SPM_ID_E = SPM_ID + ".d151513";

            String SPM_ID_F = SPM_ID + ".d151514";
        }
    }

    public interface ClickEventKeys {

        String SPM_ID = BASE_SPM_ID + ".b29005";

        interface ActionCodes {

            String SPM_ID = ClickEventKeys.SPM_ID + ".c73620";

            String SPM_ID_B = SPM_ID + ".d151523";

            String SPM_ID_C = SPM_ID + ".d151524";

            String SPM_ID_D = SPM_ID + ".d151525";

            String SPM_ID_E = SPM_ID + ".d151526";

            String SPM_ID_F = SPM_ID + ".d151527";

            String SPM_ID_G = SPM_ID + ".d151528";

            String SPM_ID_H = SPM_ID + ".d151529";

            String SPM_ID_I = SPM_ID + ".d151530";

            String SPM_ID_J = SPM_ID + ".d151531";

            String SPM_ID_K = SPM_ID + ".d151532";

            String SPM_ID_L = SPM_ID + ".d151871";

            String SPM_ID_M = SPM_ID + ".d151872";

            String SPM_ID_N = SPM_ID + ".d158165";

            String SPM_ID_O = SPM_ID + ".d158166";

            String SPM_ID_P = SPM_ID + ".d158167";
        }

        interface PageCodes {

            String SPM_ID = ClickEventKeys.SPM_ID + ".c73622";

            String SPM_ID_B = SPM_ID + ".d151535";

            String SPM_ID_C = SPM_ID + ".d151536";
        }

        interface ButtonCodes {

            String SPM_ID = ClickEventKeys.SPM_ID + ".c73804";

            String SPM_ID_B = SPM_ID + ".d151873";

            String SPM_ID_C = SPM_ID + ".d151874";

            String SPM_ID_D = SPM_ID + ".d151875";
        }

        interface ShareCodes {

            String SPM_ID = ClickEventKeys.SPM_ID + ".c73805";

            String SPM_ID_B = SPM_ID + ".d151876";

            String SPM_ID_C = SPM_ID + ".d151877";
        }

        interface LotteryTipCodes {

            String SPM_ID = ClickEventKeys.SPM_ID + ".c73806";

            String SPM_ID_B = SPM_ID + ".d151878";

            String SPM_ID_C = SPM_ID + ".d151879";

            String SPM_ID_D = SPM_ID + ".d151880";
        }

        interface GroupTipCodes {

            String SPM_ID = ClickEventKeys.SPM_ID + ".c73807";

            String SPM_ID_B = SPM_ID + ".d151881";

            String SPM_ID_C = SPM_ID + ".d151882";

            String SPM_ID_D = SPM_ID + ".d151883";
        }
    }

    public interface EventParams {

        String SPM_ID = BASE_SPM_ID + ".b29008";

        interface Builder {

            String SPM_ID = EventParams.SPM_ID + ".c73625";

            String SPM_ID_B = SPM_ID + ".d151540";

            String SPM_ID_C = SPM_ID + ".d151541";

            String SPM_ID_D = SPM_ID + ".d151542";

            String SPM_ID_E = SPM_ID + ".d151544";

            String SPM_ID_F = SPM_ID + ".d151545";

            String SPM_ID_G = SPM_ID + ".d151546";
        }
    }

    public interface RedEnvelopeLogEvents {

        String SPM_ID = BASE_SPM_ID + ".b29004";

        /**
         * This group holds only the section-level id and has no d-level leaves.
         */
        interface RedEnvelopeExposeIds {

            String SPM_ID = RedEnvelopeLogEvents.SPM_ID + ".c73617";
        }

        interface RedEnvelopeSpmIds {

            String SPM_ID = RedEnvelopeLogEvents.SPM_ID + ".c73618";

            String SPM_ID_B = SPM_ID + ".d151518";

            String SPM_ID_C = SPM_ID + ".d151519";

            String SPM_ID_D = SPM_ID + ".d151520";

            String SPM_ID_E = SPM_ID + ".d151521";

            String SPM_ID_F = SPM_ID + ".d151522";
        }

        interface RedEnvelopeTrackIds {

            String SPM_ID = RedEnvelopeLogEvents.SPM_ID + ".c73619";

            String SPM_ID_B = SPM_ID + ".d151515";

            String SPM_ID_C = SPM_ID + ".d151516";

            String SPM_ID_D = SPM_ID + ".d151517";
        }
    }
}
