/*
 * Native side of org.qualeren.tools.AudioPlayer: plays a PCM WAV file through ALSA's default
 * device.
 */
#include <jni.h>
#include <stdio.h>
#include <stdint.h>
#include <string.h>
#include <alsa/asoundlib.h>

static uint32_t little_endian(const unsigned char *bytes, int count)
{
	uint32_t ret = 0;
	for (int i = count - 1; i >= 0; i--)
		ret = (ret << 8) | bytes[i];
	return ret;
}

static snd_pcm_format_t pcm_format(int bits)
{
	switch (bits) {
	case 8: return SND_PCM_FORMAT_U8;
	case 16: return SND_PCM_FORMAT_S16_LE;
	case 24: return SND_PCM_FORMAT_S24_3LE;
	case 32: return SND_PCM_FORMAT_S32_LE;
	}
	return SND_PCM_FORMAT_UNKNOWN;
}

/* Reads the RIFF chunks up to "data", then writes its frames to the device. */
static void play(FILE *file)
{
	unsigned char header[12], chunk[8], format[16];
	int channels = 0, rate = 0, bits = 0;
	if (fread(header, 1, 12, file) != 12 || memcmp(header, "RIFF", 4) || memcmp(header + 8, "WAVE", 4))
		return;
	while (fread(chunk, 1, 8, file) == 8) {
		uint32_t size = little_endian(chunk + 4, 4);
		if (!memcmp(chunk, "fmt ", 4) && size >= 16) {
			if (fread(format, 1, 16, file) != 16 || little_endian(format, 2) != 1)
				return;
			channels = little_endian(format + 2, 2);
			rate = little_endian(format + 4, 4);
			bits = little_endian(format + 14, 2);
			fseek(file, size - 16 + (size & 1), SEEK_CUR);
		} else if (!memcmp(chunk, "data", 4) && channels > 0) {
			snd_pcm_t *pcm;
			int frame = channels * ((bits + 7) / 8);
			char buffer[4096];
			size_t block = sizeof(buffer) / frame * frame, count;
			if (snd_pcm_open(&pcm, "default", SND_PCM_STREAM_PLAYBACK, 0) < 0)
				return;
			if (snd_pcm_set_params(pcm, pcm_format(bits), SND_PCM_ACCESS_RW_INTERLEAVED, channels, rate, 1, 500000) == 0) {
				while (size >= (uint32_t) frame && (count = fread(buffer, 1, size < block ? size : block, file)) >= (size_t) frame) {
					snd_pcm_sframes_t written = snd_pcm_writei(pcm, buffer, count / frame);
					if (written < 0)
						snd_pcm_recover(pcm, written, 1);
					size -= count;
				}
				snd_pcm_drain(pcm);
			}
			snd_pcm_close(pcm);
			return;
		} else {
			fseek(file, size + (size & 1), SEEK_CUR);
		}
	}
}

JNIEXPORT void JNICALL Java_org_qualeren_tools_AudioPlayer_playFile(JNIEnv *env, jclass cls, jstring name)
{
	const char *path = (*env)->GetStringUTFChars(env, name, NULL);
	FILE *file = fopen(path, "rb");
	(*env)->ReleaseStringUTFChars(env, name, path);
	if (file == NULL)
		return;
	play(file);
	fclose(file);
}
